/*
 * Shows a non-cancelable update prompt with the release description, and fetches downloadUrl with
 * OkHttp into an APK file in the app's private files directory when the update button is tapped.
 * initViews runs from onCreate and wires the buttons. It also removes any earlier copy under
 * external storage that is named after the URL's last path segment, and sets apkFile only when
 * external storage reports mounted. startDownload then streams the response to apkFile on OkHttp's
 * thread and posts progress and the result through activity.runOnUiThread. The dialog closes on
 * completion; on failure the buttons return so the user can try again.
 */
package DalsaDex.app.ActionCallback.ActionCallback.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rh.calculator.dmijk.R;

import app.library.base.base.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FxUpdateDialog extends Dialog {

    public String versionName;
    public String description;
    public String fileUrl;
    public String forceUpdate;
    public Window window;
    public TextView cancelButton;
    public TextView descriptionView;
    public TextView updateButton;
    public LinearLayout buttonLayout;
    public ProgressBar progressBar;
    public DisplayUtils listener;
    public String downloadUrl;
    /**
     * Stays null when external storage is not mounted, and startDownload then returns at once.
     */
    public File apkFile = null;
    public Activity activity;
    public TextView hintView;
    public ImageView closeButton = null;
    /**
     * Only stores the arguments; the view fields stay null until onCreate has run initViews.
     */
    public FxUpdateDialog(Activity context, String version, String description, String downloadUrl, String forceUpdate) {
        super(context, R.style.UpdateDialog);
        this.activity = context;
        this.versionName = version;
        this.description = description;
        this.downloadUrl = downloadUrl;
        this.forceUpdate = forceUpdate;
    }

    /**
     * 设置接口监听
     *
     */
    public void setListener(DisplayUtils listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fx_versions);
        setCancelable(false);//设置对话框不能被取消
        // Color 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // 初始化界面控件
        initViews();
    }

    /**
     * 初始化界面控件的显示数据
     */
    private void initViews() {
        // 初始化界面控件
        updateButton = (TextView) findViewById(R.id.gx_versions);
        cancelButton = (TextView) findViewById(R.id.nogx_versions);
        closeButton = (ImageView) findViewById(R.id.x_versions);
        descriptionView = (TextView) findViewById(R.id.bbjs_vrtsions);
        progressBar = (ProgressBar) findViewById(R.id.number_progress_bar);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_button);
        //设置默认
        descriptionView.setText(description);
        /* 设置cancelButton按钮的点击事件 */
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        //先把apk删除
        String substring = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
        File dirs = new File(Environment.getExternalStorageDirectory() + "/ntyy/" + substring);
        deleteRecursively(dirs);
        /* 判断SD卡是否已挂载 */
        String storage = Environment.getExternalStorageState();
        String path;
        if (storage.equals(Environment.MEDIA_MOUNTED)) {
            // The target is inside the app's private files directory; the ntyy subfolder is only
            // created later, in startDownload.
            path = activity.getFilesDir().getAbsolutePath()+"/ntyy/ntyy.apk";
            apkFile = new File(path);
        } else {
            ToastUtils.show("SDCard不存在或者写保护");
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        /* 设置updateButton按钮的点击事件 */
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ToastUtils.show("开始下载");
                progressBar.setVisibility(View.VISIBLE);
                // Hiding the button row keeps a second tap from starting another download
                // alongside this one.
                buttonLayout.setVisibility(View.GONE);
                startDownload();
            }
        });
    }

    /**
     * 开始下载: downloadUrl into apkFile, the progress bar following the bytes received.
     */
    public void startDownload() {
        if (apkFile == null) return;
        Request request = new Request.Builder().url(downloadUrl).build();
        // enqueue runs the call on an OkHttp worker thread, so every view change in these
        // callbacks goes through runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> {
                    ToastUtils.show("下载失败");
                    progressBar.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // A non-2xx reply reuses the failure path so the buttons come back; the body
                    // is not read.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // contentLength is -1 when the server sends no length; the percentage then stays 0
                // until the final 100.
                long total = response.body().contentLength();
                // Creates the ntyy folder if it is missing, because FileOutputStream cannot create
                // parent directories.
                apkFile.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // For example, 4096 of 8192 bytes gives 4096*100/8192 = 50. Multiplying in
                        // long before dividing keeps small fractions from truncating to 0 and
                        // avoids int overflow.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // percent is a fresh local on each pass, so each posted update carries its
                        // own value.
                        activity.runOnUiThread(() -> progressBar.setProgress(percent));
                    }
                } catch (IOException e) {
                    // A broken stream or failed write leaves a partial file at apkFile, and the UI
                    // resets through the same handler.
                    onFailure(call, e);
                    return;
                }
                activity.runOnUiThread(() -> {
                    progressBar.setProgress(100);
                    ToastUtils.show("下载完成");
                    dismiss();
                });
            }
        });
    }
    /**
     * Depth-first: children are removed before their directory, because File.delete does not
     * remove a non-empty directory. A path that is neither a file nor a directory, such as a
     * missing one, is ignored, and delete results are not checked.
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
    public interface DisplayUtils {
        public void onClick(View view);
    }
}
