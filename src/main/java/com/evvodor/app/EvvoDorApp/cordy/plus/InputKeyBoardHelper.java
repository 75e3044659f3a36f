/*
 * Watches layout changes of the content view's first child and reports keyboard open and close
 * transitions as inputKeyboardChange, with the height divided by Global.getScaleToEgretContent().
 * assistActivity creates the instance, which the registered listener keeps alive, and its fields
 * carry state from one layout pass to the next.
 */
package com.evvodor.app.EvvoDorApp.cordy.plus;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class InputKeyBoardHelper {
    private View mChildOfContent;
    /**
     * Gap measured while the keyboard is closed; it is subtracted so that only the keyboard's own
     * height is reported.
     */
    private int offset = 0;
    /**
     * Events are sent only when the open state flips, not on every layout pass.
     */
    private boolean lastInputOpen = false;

    /**
     * 监听键盘弹出与收起，并通知上层键盘高度
     */
    public static void assistActivity(Activity activity) {
        new InputKeyBoardHelper(activity);
    }

    private InputKeyBoardHelper(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                calculateKeyBoardSize();
            }
        });

    }

    private void calculateKeyBoardSize() {
        Rect rect = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(rect);

        int wholeHeight = mChildOfContent.getRootView().getHeight();    // 全屏模式下： return 屏幕高度
        int usableHeightNow = rect.bottom;                      // 键盘弹出后： return 屏幕高度 - 键盘高度，键盘收起后：return = 屏幕高度

        boolean inputOpen = true;
        // A gap under a quarter of the root height counts as closed. With a root of 2000, a gap of
        // 0 sets offset to 0. A later rect.bottom of 1200 gives a gap of 800, which is at least
        // 500, so the keyboard counts as open and "400" is sent at a scale of 2. On closing,
        // offset equals the gap, so 0 is sent.
        if (Math.abs(wholeHeight - usableHeightNow) < wholeHeight / 4) {
            offset = (wholeHeight - usableHeightNow);
            inputOpen = false;
        }
        if (lastInputOpen != inputOpen) {
            lastInputOpen = inputOpen;
            ExternalInterfaceFunction.call("inputKeyboardChange", "" + (int) ((wholeHeight - usableHeightNow - offset) / Global.getScaleToEgretContent()));

            if (!inputOpen) {
                // On close, the parent of the focused EditText has its public method b invoked by
                // reflection; any failure is ignored.
                View focusView = Global.activity.getWindow().getDecorView().findFocus();
                if (focusView instanceof EditText) {
                    // 键盘收起时通过反射调用输入框父容器的 b 方法
                    try {
                        Object obj = focusView.getParent();
                        Method met = obj.getClass().getMethod("b");
                        met.invoke(focusView.getParent());
                    } catch (Exception e) {

                    }

                }
            }
        }
    }

}
