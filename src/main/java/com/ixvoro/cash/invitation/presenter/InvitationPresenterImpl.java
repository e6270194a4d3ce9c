/*
 * Mediates between the screen and the request model. Each action first shows the loading
 * indicator, then starts the request with this presenter as the callback. Each callback hides the
 * indicator before passing the result or the error text to the view, so every reply that reaches a
 * callback ends the loading state. It holds only the view and its own request model.
 */
package com.ixvoro.cash.invitation.presenter;

import android.content.Context;

import com.ixvoro.cash.invitation.model.InvitationRequest;
import com.ixvoro.cash.invitation.model.InvitationRequestImpl;
import com.ixvoro.cash.invitation.bean.InvitationApplyBean;
import com.ixvoro.cash.invitation.bean.InvitationCodeBean;
import com.ixvoro.cash.invitation.view.InvitationView;

public class InvitationPresenterImpl implements InvitationRequestImpl.CodeCallback, InvitationRequestImpl.ApplyCallback, InvitationPresenter {

    private InvitationView view;
    private InvitationRequest request;

    public InvitationPresenterImpl(InvitationView view) {
        this.view = view;
        // A new model per presenter, so the context and callbacks the model stores belong to this
        // presenter alone.
        this.request = new InvitationRequestImpl();
    }

    @Override
    public void loadInvitation(Context context) {
        view.showLoading();
        request.loadInvitationCode(context, this);
    }

    @Override
    public void applyInvitation(Context context,String inviteCode) {
        view.showLoading();
        request.applyInvitation(context,inviteCode, this);
    }

    @Override
    public void onCodeSuccess(InvitationCodeBean codeBean) {
        view.hideLoading();
        view.showCode(codeBean);
    }

    @Override
    public void onCodeError(String error) {
        view.hideLoading();
        view.showCodeError(error);
    }

    @Override
    public void onApplySuccess(InvitationApplyBean applyBean) {
        view.hideLoading();
        view.showApplySuccess(applyBean);
    }

    @Override
    public void onApplyError(String error) {
        view.hideLoading();
        view.showApplyError(error);
    }
}
