// Stand-in for the Facebook SDK core (com.facebook): hands activity results to login/share
// callbacks. The stand-in dialogs answer directly and start no Facebook activity, so no result
// belongs to them.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
