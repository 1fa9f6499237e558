package branonia.econet.leo.bi;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Lets a test attach a debugger, as Login's guard sees it; ScreenTest detaches it before each test. */
@Implements(Debug.class)
public class DebuggerShadow {
    /**
     * The flag is static, so it holds for every screen the test starts until the next reset.
     */
    static boolean attached;

    @Implementation
    protected static boolean isDebuggerConnected() {
        return attached;
    }
}
