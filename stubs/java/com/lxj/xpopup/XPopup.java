// Stand-in for XPopup's XPopup entry: new XPopup.Builder(context).asCustom(popup) hands back the popup, whose show() puts it on the screen.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

public class XPopup {

    public static class Builder {

        public Builder(Context context) {
        }

        public BottomPopupView asCustom(BottomPopupView popupView) {
            return popupView;
        }
    }
}
