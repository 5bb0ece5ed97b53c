/*
 * Shows a centered notice with a transparent background about a refused permission, which the user
 * can dismiss. Its settings button either hands control to a caller-supplied SettingClickListener
 * or opens the system app-details screen for this package; either way the dialog then closes.
 */
package DalsaDex.app.ActionCallback.ActionCallback.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.rh.calculator.dmijk.R;

public class PermissionWarnDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    /** 1 camera, 2 storage: which permission was refused. */
    public int type;
    public SettingClickListener listener;
    /**
     * Leaves type at 0; the two-argument constructor sets it.
     */
    public PermissionWarnDialog(@NonNull final Activity context) {
        super(context, R.style.UpdateDialog);
        this.activity = context;
    }

    public PermissionWarnDialog(@NonNull final Activity context, int type) {
        this(context);
        this.type = type;
    }

    public interface SettingClickListener {
        void onSettingClick();
    }

    /** When set, the settings button calls it instead of opening the app's settings itself. */
    public void setListener(SettingClickListener listener) {
        this.listener = listener;
    }
    private void bindClickListener(){
        this.findViewById(R.id.tv_dialog_setting).setOnClickListener(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_permission_warn);
        // Tapping outside or pressing back both close this dialog, unlike the update dialogs,
        // which cannot be cancelled.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        Window window = this.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindClickListener();
    }

    @Override
    public void onClick(View v) {
        // A listener takes over completely, and the settings screen is not opened.
        if (listener != null) {
            listener.onSettingClick();
            dismiss();
            return;
        }
        //启动到应用信息
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme URI tells the app-details screen which app to show, here this one.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
        dismiss();
    }
}
