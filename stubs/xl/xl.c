/*
 * Stand-in for libxl, the native library that Login loads with System.loadLibrary("xl").
 * It is not the app's library: the real one hides the app's own texts and settings, and none of
 * them is here. Each native that the Java code calls returns either its own name (a text that the
 * app only shows, compares or passes on), or a working stand-in value that its callers need in
 * order to run against this machine and the service stand-in in stubs/service.
 * Built by pom.xml into target/libxl.so, found through java.library.path.
 */
#include <jni.h>

#define VALUE(name, value) \
    JNIEXPORT jstring JNICALL Java_branonia_econet_leo_bi_Login_##name(JNIEnv *env, jclass cls) \
    { return (*env)->NewStringUTF(env, value); }
#define NAME(name) VALUE(name, #name)


/* keystore type of raw/maran */
VALUE(Bwsxq, "PKCS12")

/* password of raw/maran and of its key */
VALUE(Nfpsn, "Nfpsn-stand-in")

/* key manager algorithm */
VALUE(vHsj, "PKIX")

/* SSLContext protocol */
VALUE(sYxjj, "TLS")

/* service host: this machine */
VALUE(vdnnjG, "localhost")

/* service port */
VALUE(sxHsc, "18443")

/* service path */
VALUE(wcjoT, "/wcjoT")

/* service timeout in ms */
VALUE(bj, "30000")

/* the stand-in store page */
VALUE(hgBdc, "https://localhost:18443/store?id=")

/* the separator that jnqd splits on and bDFf joins with */
VALUE(jnqd, ";")
VALUE(bDFf, ";")

/* keys and salts: at least 4 characters */
VALUE(ks1, "ks1-key")
VALUE(ke1, "ke1-key")
VALUE(kz1, "kz1-key")
VALUE(dkxp, "dkxp")

/* AES key and base string of every token: longer than every insert position */
VALUE(px1, "px1-abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyzabcdefghijklmnopqr")

/* indices into the 8-digit number, the 4-character password and the padded fields */
VALUE(cka1, "0")
VALUE(mkb1, "1")
VALUE(ctc1, "2")
VALUE(cue1, "3")
VALUE(cyxe1, "4")
VALUE(cdwe1, "5")
VALUE(cri1, "6")
VALUE(dui1, "7")

/* number length */
VALUE(iyx1, "8")

/* powers of ten that choose the zero padding */
VALUE(eju1, "10")
VALUE(hxvr, "100")
VALUE(soxcp, "1000")
VALUE(cxys, "10000")
VALUE(gvsc, "100000")

/* zero padding */
VALUE(djxos, "0")
VALUE(sderx, "00")
VALUE(bxyrq, "000")
VALUE(diofr, "0000")
VALUE(dxcb, "00000")

/* the number prefixes that Buy checks; dfvq1, wubdnX, jkns and kxns are also insert positions */
VALUE(rvd1, "71")
VALUE(dfvq1, "71")
VALUE(rvc1, "72")
VALUE(wubdnX, "72")
VALUE(rvb1, "76")
VALUE(jkns, "76")
VALUE(svn1, "79")
VALUE(kxns, "79")

/* token values: the number step (tgw1) sends no password characters, vgw1 does */
VALUE(tgw1, "1")
VALUE(vgw1, "2")

/* insert positions, below the length of px1 */
VALUE(yte1, "3")
VALUE(axn1, "5")
VALUE(uis1, "12")
VALUE(ons1, "14")
VALUE(msu1, "16")
VALUE(asbk, "18")
VALUE(bksg, "55")
VALUE(bstd, "92")
VALUE(bxdf, "49")
VALUE(bxdg, "86")
VALUE(cnf1, "43")
VALUE(csdrk, "80")
VALUE(csep, "37")
VALUE(ctu1, "74")
VALUE(cuf1, "31")
VALUE(cxfpy, "68")
VALUE(cxts, "25")
VALUE(cyf1, "62")
VALUE(dfgs, "19")
VALUE(dfrep, "56")
VALUE(dfwp, "93")
VALUE(dgtrn, "50")
VALUE(dkcv, "87")
VALUE(dsnpt, "44")
VALUE(dsry, "81")
VALUE(dvcy, "38")
VALUE(dxcs, "75")
VALUE(erxh, "32")
VALUE(fcsx, "69")
VALUE(fdts, "26")
VALUE(flxj, "63")
VALUE(foprt, "20")
VALUE(frcud, "57")
VALUE(fspv, "94")
VALUE(ftxv, "51")
VALUE(fvbd, "88")
VALUE(fvxp, "45")
VALUE(fxsr, "82")
VALUE(gfvcs, "39")
VALUE(gfxx, "76")
VALUE(gxvd, "33")
VALUE(hpxd, "70")
VALUE(hxtz, "27")
VALUE(jukq1, "64")
VALUE(kdbn, "21")
VALUE(kxws, "58")
VALUE(ljdi, "95")
VALUE(lnsp, "52")
VALUE(mzpt, "89")
VALUE(nbcv, "46")
VALUE(nbxv, "83")
VALUE(ndvb, "40")
VALUE(nged, "77")
VALUE(nnsy, "34")
VALUE(npabs, "71")
VALUE(nvbs, "28")
VALUE(nvbw, "65")
VALUE(nwpf, "22")
VALUE(nxcv, "59")
VALUE(nxvz, "96")
VALUE(pfkt, "53")
VALUE(pfxc, "90")
VALUE(psde, "47")
VALUE(pvxy, "84")
VALUE(pwuh, "41")
VALUE(pxst, "78")
VALUE(pxvt, "35")
VALUE(pyfb, "72")
VALUE(qzerx, "29")
VALUE(sdft, "66")
VALUE(sdrg, "23")
VALUE(sldu, "60")
VALUE(snxp, "97")
VALUE(swzx, "54")
VALUE(tpqd, "91")
VALUE(trxc, "48")
VALUE(uvfp, "85")
VALUE(vncv, "42")
VALUE(vtxy, "79")
VALUE(wcxd, "36")
VALUE(wcxs, "73")
VALUE(ysorg, "30")
VALUE(ytcf, "67")

/* texts, markers and names: each returns its own name */
NAME(aqaai)
NAME(bdxp)
NAME(bojsj)
NAME(cCJ)
NAME(cTbz)
NAME(cVnsd)
NAME(dbjc)
NAME(dfcxp)
NAME(dhtv)
NAME(dPbxc)
NAME(eysbn)
NAME(FcVy)
NAME(fkst)
NAME(ftT)
NAME(fVskfd)
NAME(fxcp)
NAME(glpsd)
NAME(Gtxm)
NAME(hDdv)
NAME(hgGt)
NAME(hhGgx)
NAME(Hhhj)
NAME(hkdx)
NAME(hSst)
NAME(hsypH)
NAME(hsYt)
NAME(ifFg)
NAME(ifVx)
NAME(iixi)
NAME(JFgt)
NAME(jHxxc)
NAME(jjgyn)
NAME(jKvc)
NAME(ksHF)
NAME(kstvv)
NAME(lduTEx)
NAME(mex1)
NAME(nax1)
NAME(nBvP)
NAME(nCcx)
NAME(ncvdo)
NAME(ncXJ)
NAME(nwzq)
NAME(ouuox)
NAME(oXbU)
NAME(oxxii)
NAME(pax1)
NAME(psxzp)
NAME(sbxpp)
NAME(siird)
NAME(sooii)
NAME(sox1)
NAME(sptyr)
NAME(swapq)
NAME(Tdkw)
NAME(Tdnu)
NAME(Tgbd)
NAME(Tsrb)
NAME(tTvU)
NAME(UyFg)
NAME(vCc)
NAME(vCjj)
NAME(vsYJ)
NAME(wsUX)
NAME(xx1)
