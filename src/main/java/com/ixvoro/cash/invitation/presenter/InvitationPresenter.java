/*
 * Presenter contract the screen calls to load its own code or to apply a friend's code.
 */
package com.ixvoro.cash.invitation.presenter;

import android.content.Context;

public interface InvitationPresenter {
    void loadInvitation(Context context);

    void applyInvitation(Context context,String inviteCode);
}
