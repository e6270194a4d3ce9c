/*
 * Static entry points for the ticket guide. A boolean stored under the key ticket_guide_pref
 * records whether the guide was shown. Each step has a method that builds a fresh popup on the
 * activity held by TicketDetailsHolder.
 */
package com.ixvoro.cash.ticket.guide;

import android.content.Context;

import com.ixvoro.cash.ticket.holder.TicketDetailsHolder;
import com.ixvoro.cash.util.PreferencesHelper;

public class GuideHelper {
    public static boolean isGuideShown(Context context) {
        return PreferencesHelper.getBooleanOrTrue(context, "ticket_guide_pref");
    }

    public static void setGuideShown(Context context, boolean value) {
        PreferencesHelper.putBoolean(context, "ticket_guide_pref", value);
    }

    /**
     * The listener is attached before show so the popup's button can call it as soon as it
     * appears.
     */
    public static void showStepOne (GuideStepOnePopup.StepOneNextListener mStepOneNextListener) {
        GuideStepOnePopup mGuideStepOnePopup = new GuideStepOnePopup(TicketDetailsHolder.getActivity());
        mGuideStepOnePopup.setListener(mStepOneNextListener);
        mGuideStepOnePopup.show();
    }

    public static void showStepTwo (GuideStepTwoPopup.StepTwoNextListener mStepTwoNextListener) {
        GuideStepTwoPopup mGuideStepTwoPopup = new GuideStepTwoPopup(TicketDetailsHolder.getActivity());
        mGuideStepTwoPopup.setListener(mStepTwoNextListener);
        mGuideStepTwoPopup.show();
    }

    public static void showFinal (GuideFinalPopup.FinalNextListener mFinalNextListener){
        GuideFinalPopup mGuideFinalPopup = new GuideFinalPopup(TicketDetailsHolder.getActivity());
        mGuideFinalPopup.setListener(mFinalNextListener);
        mGuideFinalPopup.show();
    }
}
