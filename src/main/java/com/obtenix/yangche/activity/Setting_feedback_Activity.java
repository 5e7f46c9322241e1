/*
 * Takes feedback text and an optional contact. The send button's listener checks that the text is
 * not empty and that the network is up, then sendFeedback posts both with a source value and the
 * app version. The button stays disabled from the post until either callback runs. A success code
 * closes the page; any other answer keeps it open with a message.
 */
package com.obtenix.yangche.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.entity.ResponseInfoEnity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.LogicHttpRequestListener;
import com.obtenix.yangche.net.network.Result;
import com.obtenix.yangche.tools.AppUtils;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpStatus;

import java.util.HashMap;

/**
 * 设置 -- 意见反馈: sends the text and the contact to the server; an empty text is refused.
 */
public class Setting_feedback_Activity extends BaseActivity {

	private ImageView backImage;
	private TextView titleText;
	EditText contentEdit;
	EditText contactEdit;
	Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_main);
		InitTitleBar();
		InitView();
	}

	@Override
	public void InitTitleBar() {
		backImage = (ImageView) findViewById(R.id.title_back_iv);
		titleText = (TextView) findViewById(R.id.title_name);
		backImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("意见反馈");
	}

	@Override
	public void InitView() {
		contentEdit = (EditText) findViewById(R.id.et_content);
		contactEdit = (EditText) findViewById(R.id.et_contact);
		sendButton = (Button) findViewById(R.id.btn_send);
		// InitDate is called here rather than from onCreate, so the send listener is wired once,
		// after the button is found.
		InitDate();
	}

	@Override
	public void InitDate() {
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed first, so input of only spaces counts as empty and is
				// refused.
				String content = contentEdit.getText().toString().trim();
				if (content.length() == 0) {
					Toast.makeText(Setting_feedback_Activity.this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
				} else if (!NetInfo.isNetworkAvailable(Setting_feedback_Activity.this)) {
					BiHuToast.showNoWiftToast(Setting_feedback_Activity.this);
				} else {
					// The contact is trimmed and may be empty; it is still sent.
					sendFeedback(content, contactEdit.getText().toString().trim());
				}
			}
		});
	}

	final void sendFeedback(String content, String contact) {
		// Disabling the button while the request is out keeps repeated taps from sending the same
		// feedback twice.
		sendButton.setEnabled(false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Content", content);
		params.put("Contact", contact);
		// Source is sent as the fixed value "3".
		params.put("Source", String.valueOf(3));
		// String.valueOf turns a null version name into the text "null" rather than failing.
		params.put("Version", String.valueOf(AppUtils.getVersionName(getApplicationContext())));
		GalHttpRequest.requestWithURL(this, "http://uc.carcare.example/api/Account/PostFeedback", params, true)
				.startAsynRequestObject(ResponseInfoEnity.class, new LogicHttpRequestListener<ResponseInfoEnity>(this) {
					@Override
					public void onSuccess(ResponseInfoEnity result) {
						sendButton.setEnabled(true);
						// Only a body code of 200 counts as accepted. Any other code is shown in
						// the toast, and the page stays open so the user can resend.
						if (result.getCode() == HttpStatus.SC_OK) {
							Toast.makeText(Setting_feedback_Activity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(Setting_feedback_Activity.this, "提交失败" + result.getCode(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Result result) {
						// Re-enabling on error lets the user try again after the request fails.
						sendButton.setEnabled(true);
						BiHuToast.showRequestErroToast(Setting_feedback_Activity.this, result);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("意见反馈页");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("意见反馈页");
		MobclickAgent.onPause(this);
	}
}
