// Stand-in for the Facebook SDK core (com.facebook): the signed-in user's token (none until a
// stand-in login succeeds).
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
