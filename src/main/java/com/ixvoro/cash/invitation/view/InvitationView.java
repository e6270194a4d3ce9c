/*
 * Screen operations the presenter drives: a loading indicator, display of the fetched code, and
 * separate outputs for load errors and for apply success or error.
 */
package com.ixvoro.cash.invitation.view;

import com.ixvoro.cash.invitation.bean.InvitationApplyBean;
import com.ixvoro.cash.invitation.bean.InvitationCodeBean;

public interface InvitationView {

    void showLoading();

    void hideLoading();

    void showCode(InvitationCodeBean codeBean);

    void showApplySuccess(InvitationApplyBean applyBean);

    void showCodeError(String error);

    void showApplyError(String error);
}
