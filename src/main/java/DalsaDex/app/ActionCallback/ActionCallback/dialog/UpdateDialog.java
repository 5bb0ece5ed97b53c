/*
 * Shows a new-version prompt with the version number, the description and, depending on
 * forceUpdate, a way to decline. initViews runs from onCreate and fills in the texts. It also
 * removes any earlier copy under external storage that is named after the URL's last path segment,
 * sets apkFile inside the app's private files directory when external storage is mounted, and
 * wires the buttons. Tapping update shows the progress bar, hides the button row and calls
 * startDownload, whose body here is empty.
 */
package DalsaDex.app.ActionCallback.ActionCallback.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rh.calculator.dmijk.R;

import app.library.base.base.utils.ToastUtils;

import java.io.File;

public class UpdateDialog extends Dialog {

    public String versionName;
    public String description;
    public String fileUrl;
    public String forceUpdate;
    public Window window;
    public TextView cancelButton;
    public TextView messageView;
    public TextView updateButton;
    public LinearLayout buttonLayout;
    public ProgressBar progressBar;
    public AdPreloader listener;
    public String downloadUrl;
    public File apkFile = null;
    public Activity activity;
    /**
     * Only stores the arguments; the version and description reach the screen once onCreate runs.
     */
    public UpdateDialog(Activity context, String version, String description, String downloadUrl, String forceUpdate) {
        super(context, R.style.UpdateDialog);
        this.activity = context;
        this.versionName = version;
        this.description = description;
        this.forceUpdate = forceUpdate;
        this.downloadUrl = downloadUrl;
    }

    /**
     * 设置接口监听
     *
     */
    public void setListener(AdPreloader listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_version);
        setCancelable(false);//设置对话框不能被取消
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // 初始化界面控件
        initViews();
    }

    /**
     * 初始化界面控件的显示数据
     */
    private void initViews() {
        // 初始化界面控件
        updateButton = (TextView) findViewById(R.id.bt_update);
        cancelButton = (TextView) findViewById(R.id.bt_noupdate);
        TextView tVnewVersion = (TextView) findViewById(R.id.tv_new_version);
        TextView tVnewDes = (TextView) findViewById(R.id.tv_new_description);
        messageView = (TextView) findViewById(R.id.tv_updatedialog_msg);
        progressBar = (ProgressBar) findViewById(R.id.number_progress_bar);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_button);
        //设置默认
        tVnewVersion.setText("V"+versionName);
        tVnewDes.setText(description);
        /* 设置cancelButton按钮的点击事件 */
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        //先把apk删除
        String substring = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
        File dirs = new File(Environment.getExternalStorageDirectory() + "/xiya/" + substring);
        deleteRecursively(dirs);
        /* 判断SD卡是否已挂载 */
        String storage = Environment.getExternalStorageState();
        String path;
        if (storage.equals(Environment.MEDIA_MOUNTED)) {
            // apkFile is set only here, so it stays null when external storage is not mounted.
            path = activity.getFilesDir().getAbsolutePath()+"/xiya/xiya.apk";
            apkFile = new File(path);
        } else {
            ToastUtils.show("SDCard不存在或者写保护");
        }
        // Only the exact string false makes the update optional. null, true, False or any other
        // value hides the cancel button, and because the dialog is not cancelable, update is then
        // the only way forward.
        if ("false".equals(forceUpdate)) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        /* 设置updateButton按钮的点击事件 */
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ToastUtils.show("开始下载");
                progressBar.setVisibility(View.VISIBLE);
                // Hiding the button row keeps further taps on update from calling startDownload
                // again.
                buttonLayout.setVisibility(View.GONE);
                startDownload();
            }
        });
    }

    /**
     * 开始下载（默认为空实现）
     */
    public void startDownload() {
    }
    /**
     * Removes children before their directory, since a directory with entries cannot be deleted;
     * missing paths are skipped and delete results are ignored.
     */
    public void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (File f : files) {
                    deleteRecursively(f);
                }
                file.delete();
            }
        }
    }
    /**
     * 点击回调接口
     */
    public interface AdPreloader {
        public void onClick(View view);
    }
}
