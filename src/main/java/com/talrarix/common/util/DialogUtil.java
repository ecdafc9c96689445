/*
 * Builds and shows one-off modal dialogs from two layouts: dialog_custom_alert has a single
 * confirm button, and dialog_custom_confirm_choose has a confirm and cancel pair. Each call
 * creates a new radiusDialog-styled Dialog, inflates the layout, fills its text views and wires
 * each button to dismiss the dialog before any callback runs. Callers choose an overload by what
 * they need: a message string or string resource, an optional title, custom button labels,
 * left-aligned text, and whether the back key may cancel. Nothing is kept between calls, and the
 * two nested interfaces define the callbacks. Any exception thrown by show() is caught and
 * ignored.
 */
package com.talrarix.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrarix.dalian.R;

/**
 * Dialog Util
 */
public class DialogUtil {
    /**
     * Single-button alert that cannot be dismissed except through its button, because both the
     * outside-touch and back-key cancels are turned off, so confirmListener runs exactly once per
     * dialog. A null dialogAlertInterface only fails when the button is tapped, with a
     * NullPointerException from confirmListener.
     */
    public static void showConfirmDialog(Context mContext, String msg, final DialogAlertInterface dialogAlertInterface) {
        // The dialog comes from the Context passed in, so it needs an Activity-like Context that
        // can host a window.
        final Dialog alertDialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_alert, null);
        // The content is MATCH_PARENT wide and WRAP_CONTENT tall, so the dialog grows only as tall
        // as the message needs.
        alertDialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        tv_msginfo.setText(msg);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the callback runs with the dialog already closed, so it
                // can open another dialog or finish the screen without this one left on top.
                alertDialog.dismiss();
                dialogAlertInterface.confirmListener();
            }
        });
        // With both cancel paths off, the button is the only way out; otherwise the dialog could
        // close without confirmListener ever running.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        // show() can throw when the Context's window is no longer usable. The exception is
        // swallowed here, and the caller gets no sign that nothing appeared.
        try {
            alertDialog.show();
        } catch (Exception ee) {
        }
    }

    /**
     * Same as the String overload, but msg is a string resource id. It goes through
     * TextView.setText(int), which resolves it against the app resources.
     */
    public static void showConfirmDialog(Context mContext, int msg, final DialogAlertInterface dialogAlertInterface) {
        final Dialog alertDialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_alert, null);
        alertDialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        tv_msginfo.setText(msg);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                dialogAlertInterface.confirmListener();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        try {
            alertDialog.show();
        } catch (Exception ee) {
        }

    }

    /**
     * Information-only alert with no callback. Neither cancel flag is set, so back-key and
     * outside-touch dismissal follow the Dialog and theme defaults, and the button just closes the
     * dialog.
     */
    public static void showConfirmDialog(Context mContext, String msg) {
        final Dialog alertDialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_alert, null);
        alertDialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        tv_msginfo.setText(msg);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Show failures are ignored here as well, so the message may never be seen.
        try {
            alertDialog.show();
        } catch (Exception ee) {
        }

    }

    /**
     * Like the plain alert, but isCancel decides whether the back key closes the dialog. Tapping
     * outside never does. Setting the flags before the views are filled makes no difference,
     * because they only take effect once the dialog is shown.
     */
    public static void showConfirmDialog(Context mContext, String msg, boolean isCancel) {
        final Dialog alertDialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_alert, null);
        alertDialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(isCancel);
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        tv_msginfo.setText(msg);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        try {
            alertDialog.show();
        } catch (Exception ee) {
        }

    }

    /**
     * Alert with a title line and no callback. Its cancel behaviour is left at the defaults, like
     * the untitled plain variant.
     */
    public static void showConfirmDialogTitle(Context mContext, String msg, String title) {
        final Dialog alertDialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_alert, null);
        alertDialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_info_title = dialogView.findViewById(R.id.tv_info_title);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        tv_msginfo.setText(msg);
        tv_info_title.setText(title);
        // The title view is made visible here, so only these title variants rely on it. Overloads
        // without a title leave it in whatever state the layout gives it.
        tv_info_title.setVisibility(View.VISIBLE);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        try {
            alertDialog.show();
        } catch (Exception ee) {
        }

    }
    /**
     * Titled alert whose button runs confirmListener after dismissing. isCancel lets the back key
     * close it, and that path calls no listener, because no cancel listener is registered.
     */
    public static void showConfirmDialogTitle(Context mContext, String msg, String title, boolean isCancel, final DialogAlertInterface dialogAlertInterface) {
        final Dialog alertDialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_alert, null);
        alertDialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_info_title = dialogView.findViewById(R.id.tv_info_title);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        tv_msginfo.setText(msg);
        tv_info_title.setText(title);
        tv_info_title.setVisibility(View.VISIBLE);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                dialogAlertInterface.confirmListener();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(isCancel);
        try {
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Only outside touches are blocked. setCancelable is not called, so the back key may still
     * close the dialog under the default setting and skip confirmListener, unlike the first
     * overload, which disables both.
     */
    public static void showConfirmToDoDialog(Context mContext, String msg, final DialogAlertInterface dialogAlertInterface) {
        final Dialog alertDialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_alert, null);
        alertDialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        tv_msginfo.setText(msg);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                dialogAlertInterface.confirmListener();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        try {
            alertDialog.show();
        } catch (Exception ee) {
        }
    }


    /**
     * Two-button dialog with a custom confirm label. The cancel button only dismisses and never
     * calls cancelListener, so callers get no cancel notification from this overload. The cancel
     * label keeps the layout's text.
     */
    public static void showConfirmChooseDialog(Context mContext, String msg, String confirmContent, boolean isCancel, final DialogChooseInterface dialogChooseInterface) {
        final Dialog dialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_confirm_choose, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_dialog_confirm = dialogView.findViewById(R.id.tv_dialog_confirm);
        TextView tv_dialog_cancle = dialogView.findViewById(R.id.tv_dialog_cancle);
        tv_msginfo.setText(msg);
        // Only the confirm label is replaced. Passing null to setText shows an empty button rather
        // than the layout's text.
        tv_dialog_confirm.setText(confirmContent);
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogChooseInterface.confirmListener();
            }
        });
        // Unlike showConfirmChooseDenDialog, this handler does not forward the tap to
        // dialogChooseInterface.cancelListener.
        tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // When isCancel is true, a back-key cancel closes the dialog without calling either
        // interface method, so callers must handle a third outcome in which neither callback
        // fires.
        dialog.setCancelable(isCancel);
        try {
            dialog.show();
        } catch (Exception ee) {
        }
    }


    /**
     * Full two-button form: title, message, and both button labels supplied by the caller. Each
     * button dismisses and then calls its matching interface method.
     */
    public static void showConfirmChooseDialogTitle(Context mContext, String title, String msg, String confirmContent, String cancelContent, boolean isCancel, final DialogChooseInterface dialogChooseInterface) {
        final Dialog dialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_confirm_choose, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_info_title = dialogView.findViewById(R.id.tv_info_title);
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_dialog_confirm = dialogView.findViewById(R.id.tv_dialog_confirm);
        TextView tv_dialog_cancle = dialogView.findViewById(R.id.tv_dialog_cancle);
        tv_info_title.setText(title);
        tv_info_title.setVisibility(View.VISIBLE);
        tv_msginfo.setText(msg);
        tv_dialog_confirm.setText(confirmContent);
        tv_dialog_cancle.setText(cancelContent);
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogChooseInterface.confirmListener();
            }
        });
        // The cancel tap is reported through cancelListener, so callers can tell an explicit
        // cancel apart from a back-key dismissal, which reports nothing.
        tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogChooseInterface.cancelListener();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(isCancel);
        try {
            dialog.show();
        } catch (Exception ee) {
        }
    }

    /**
     * Same as the titled choose dialog without the title view: custom labels on both buttons, and
     * each button reports to its own callback.
     */
    public static void showConfirmChooseDialog(Context mContext, String msg, String confirmContent, String cancelContent, boolean isCancel, final DialogChooseInterface dialogChooseInterface) {
        final Dialog dialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_confirm_choose, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_dialog_confirm = dialogView.findViewById(R.id.tv_dialog_confirm);
        TextView tv_dialog_cancle = dialogView.findViewById(R.id.tv_dialog_cancle);
        tv_msginfo.setText(msg);
        tv_dialog_confirm.setText(confirmContent);
        tv_dialog_cancle.setText(cancelContent);
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogChooseInterface.confirmListener();
            }
        });
        tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogChooseInterface.cancelListener();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(isCancel);
        try {
            dialog.show();
        } catch (Exception ee) {
        }
    }


    /**
     * Same inputs as the four-argument showConfirmChooseDialog, but its cancel button also calls
     * cancelListener. Choose this one when the caller must react to the cancel tap.
     */
    public static void showConfirmChooseDenDialog(Context mContext, String msg, String confirmContent, boolean isCancel, final DialogChooseInterface dialogChooseInterface) {
        final Dialog dialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_confirm_choose, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_dialog_confirm = dialogView.findViewById(R.id.tv_dialog_confirm);
        TextView tv_dialog_cancle = dialogView.findViewById(R.id.tv_dialog_cancle);
        tv_msginfo.setText(msg);
        tv_dialog_confirm.setText(confirmContent);
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogChooseInterface.confirmListener();
            }
        });
        tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogChooseInterface.cancelListener();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(isCancel);
        try {
            dialog.show();
        } catch (Exception ee) {
        }
    }

    /**
     * Confirm/cancel pair with only a confirm callback, taking DialogAlertInterface. Both buttons
     * keep the layout's labels. Both cancel paths are off, so the cancel button is the only way to
     * close the dialog without confirming, and it reports nothing.
     */
    public static void showConfirmOrCancelDialog(Context mContext, String msg, final DialogAlertInterface dialogAlertInterface) {
        final Dialog dialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_confirm_choose, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_dialog_confirm = dialogView.findViewById(R.id.tv_dialog_confirm);
        TextView tv_dialog_cancle = dialogView.findViewById(R.id.tv_dialog_cancle);
        tv_msginfo.setText(msg);
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogAlertInterface.confirmListener();
            }
        });
        tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // Because back and outside-touch are off, a tap on one of the two buttons is the only way
        // to close this dialog.
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception ee) {
        }
    }

    /**
     * Single-callback contract, used by dialogs that only need to know about confirmation.
     */
    public interface DialogAlertInterface {
        void confirmListener();
    }

    /**
     * Same as showConfirmOrCancelDialog, except the cancel flags are left at their defaults, so
     * the dialog may also close by the back key or an outside touch without a callback.
     */
    public static void showConfirmChooseDialog(Context mContext, String msg, final DialogAlertInterface dialogAlertInterface) {
        final Dialog dialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_confirm_choose, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_dialog_confirm = dialogView.findViewById(R.id.tv_dialog_confirm);
        TextView tv_dialog_cancle = dialogView.findViewById(R.id.tv_dialog_cancle);
        tv_msginfo.setText(msg);
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogAlertInterface.confirmListener();
            }
        });
        tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            dialog.show();
        } catch (Exception ee) {
        }
    }

    /**
     * Titled two-button dialog whose message is left-aligned, for longer text that reads poorly
     * centred. Otherwise it behaves like showConfirmChooseDialogTitle.
     */
    public static void showConfirmDialogLeftTitle(Context mContext, String title, String msg, String confirmContent, String cancelContent, boolean isCancel, final DialogChooseInterface dialogChooseInterface) {
        final Dialog dialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_confirm_choose, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_info_title = dialogView.findViewById(R.id.tv_info_title);
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_dialog_confirm = dialogView.findViewById(R.id.tv_dialog_confirm);
        TextView tv_dialog_cancle = dialogView.findViewById(R.id.tv_dialog_cancle);
        tv_info_title.setText(title);
        tv_info_title.setVisibility(View.VISIBLE);
        tv_msginfo.setText(msg);
        // Gravity.LEFT overrides the layout's own alignment for this message only. The title
        // alignment is unchanged.
        tv_msginfo.setGravity(Gravity.LEFT);
        tv_dialog_confirm.setText(confirmContent);
        tv_dialog_cancle.setText(cancelContent);
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogChooseInterface.confirmListener();
            }
        });
        tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogChooseInterface.cancelListener();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(isCancel);
        try {
            dialog.show();
        } catch (Exception ee) {
        }

    }

    /**
     * Left-aligned variant of the three-argument showConfirmChooseDialog: default cancel
     * behaviour, confirm-only callback, and a cancel button that just dismisses.
     */
    public static void showConfirmChooseDialogLeft(Context mContext, String msg, final DialogAlertInterface dialogAlertInterface) {
        final Dialog dialog = new Dialog(mContext, R.style.radiusDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_custom_confirm_choose, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_msginfo = dialogView.findViewById(R.id.tv_msginfo);
        TextView tv_dialog_confirm = dialogView.findViewById(R.id.tv_dialog_confirm);
        TextView tv_dialog_cancle = dialogView.findViewById(R.id.tv_dialog_cancle);
        tv_msginfo.setText(msg);
        tv_msginfo.setGravity(Gravity.LEFT);
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogAlertInterface.confirmListener();
            }
        });
        tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            dialog.show();
        } catch (Exception ee) {
        }
    }

    /**
     * Two-callback contract. Only some overloads call cancelListener, and none call it for
     * back-key or outside-touch cancels, so implementers cannot count on it to know the dialog has
     * closed.
     */
    public interface DialogChooseInterface {
        void confirmListener();

        void cancelListener();
    }
}
