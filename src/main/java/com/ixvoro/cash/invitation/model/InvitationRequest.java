/*
 * Model contract for fetching the user's invitation code and for submitting a friend's code. Each
 * call reports back through its own callback.
 */
package com.ixvoro.cash.invitation.model;

import android.content.Context;

public interface InvitationRequest {

    void loadInvitationCode(Context context, InvitationRequestImpl.CodeCallback codeCallback);

    void applyInvitation(Context context, String inviteCode, InvitationRequestImpl.ApplyCallback applyCallback);


}
