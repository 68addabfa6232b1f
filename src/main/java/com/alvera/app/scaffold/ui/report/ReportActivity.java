/*
 * Lets the user file a report on one item and records it locally so that item can be hidden. start
 * launches the screen with the item id and a numeric type as intent extras, and initContent reads
 * both back, wires the buttons to ReportClickListener and tracks the typed text. submit adds the
 * id to the matching HiddenContent collection, persists that collection through MMKV, and returns
 * the same two extras with RESULT_OK to the launcher's callback. The submit label is drawn faded
 * while the text is empty and full white otherwise.
 */
package com.alvera.app.scaffold.ui.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import app.base.BasePresenter;
import app.base.BasePresenterActivity;
import app.base.NavigationClickListener;

import com.alvera.app.scaffold.http.OtherRepository;
import com.alvera.capp.R;
import com.tencent.mmkv.MMKV;

import tracking.HiddenContent;

import report.ReportClickListener;
import report.ReportPresenter;
import report.ReportView;

import util.StringUtils;

import app.download.ResourceUtils;
import app.download.SimpleTextWatcher;

public class ReportActivity extends BasePresenterActivity implements ReportView {

    public static final int DEFAULT_INT = 0;

    public String reportText;
    public OtherRepository.ReportType reportType;
    public String obsId;


    /**
     * The caller gets its result through the passed launcher. The extra keys "obsId" and "type"
     * must stay in step with those read in initContent and written back in submit. The fade
     * transition is applied to the calling activity right after launch.
     */
    public static void start(ActivityResultLauncher<Intent> activityResultLauncher, AppCompatActivity context, OtherRepository.ReportType reportType, String obsId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("obsId", obsId);
        intent.putExtra("type", reportType.getType());
        activityResultLauncher.launch(intent);
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void initContent(Bundle savedInstanceState) {
        // Only on API 26 is the orientation left unspecified; every other API level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        setContentView(R.layout.activity_report);
        // A missing "type" extra reads as 0, and fromType receives it like any other value.
        reportType = OtherRepository.ReportType.fromType(getIntent().getIntExtra("type", 0));

        findViewById(R.id.report_bg).setOnClickListener(new ReportClickListener(this, 0));

        findViewById(R.id.report_cancel).setOnClickListener(new ReportClickListener(this, 1));

        findViewById(R.id.report_layout).setOnClickListener(new NavigationClickListener(18));

        EditText content = findViewById(R.id.report_content);
        TextView submit = findViewById(R.id.report_submit);
        TextView desText = findViewById(R.id.report_des_text);
        String guideline = getString(R.string.capp_23f3d9c98);
        String description = getString(R.string.capp_5f6ab4173);
        SpannableString spannableString = new SpannableString(description);
        // The guideline string is coloured blue only where it occurs inside description. If indexOf returns
        // -1 the text is shown plain.
        int start = description.indexOf(guideline);
        if (start >= 0) {
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(ResourceUtils.resolveColor(R.color.c_blue));
            // The span covers exactly the guideline's characters: if guideline starts at index 10
            // and is 9 characters long, characters 10 through 18 are coloured.
            spannableString.setSpan(blueSpan, start, start + guideline.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        desText.setText(spannableString);
        desText.setOnClickListener(new ReportClickListener(this, 2));
        // The label starts faded because reportText stays null until the first text change.
        submit.setTextColor(Color.parseColor("#30FFFFFF"));

        content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // reportText is refreshed on every edit, so submit-time code sees the latest text.
                // The colour switches between faded and full white according to
                // StringUtils.isEmpty.
                reportText = s.toString();
                if (StringUtils.isEmpty(reportText)) {
                    submit.setTextColor(Color.parseColor("#30FFFFFF"));
                } else {
                    submit.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        obsId = getIntent().getStringExtra("obsId");

        submit.setOnClickListener(new ReportClickListener(this, 3));
    }


    @Override
    public final BasePresenter createPresenter() {
        return new ReportPresenter(this, this);
    }

    public final void submit() {
        // Each report type writes to its own HiddenContent collection and MMKV key, and the whole
        // collection is re-encoded, not just the new id. Any other type stores nothing but still
        // shows the toast and returns the result.
        switch (reportType) {
            case COMMENT:
                HiddenContent.commentKeys.add(obsId);
                MMKV.defaultMMKV().encode("COMMENT_KEY", HiddenContent.commentKeys);
                break;
            case CONTENT:
                HiddenContent.contentKeys.add(obsId);
                MMKV.defaultMMKV().encode("CONTENT_KEY", HiddenContent.contentKeys);
                break;
            case USER:
                HiddenContent.userKeys.add(obsId);
                MMKV.defaultMMKV().encode("USER_KEY", HiddenContent.userKeys);
                break;
            default:
                break;
        }
        showToast(getString(R.string.capp_b8594d3b6));
        Intent intent = new Intent();
        intent.putExtra("obsId", obsId);
        intent.putExtra("type", reportType.getType());
        // setResult comes before finish so the launcher's callback receives the id and type of
        // what was reported.
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
