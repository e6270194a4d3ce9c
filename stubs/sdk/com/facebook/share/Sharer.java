// Stand-in for the Facebook share SDK (com.facebook.share): the result of a share.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
