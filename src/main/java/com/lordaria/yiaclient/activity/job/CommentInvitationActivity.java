/*
 * Rates a finished show for a join id and sends everything together with a CommentSubmitTask. The
 * rating has four parts: an overall grade (good, medium or bad, sent as "a", "b", "c"), three star
 * scores from 1 to 5, and an optional text comment. onClick either updates the grade or sends a
 * star tap to one of three setters. Each setter stores the score and repaints its row from the
 * ordered star lists that initViews fills. validateScores refuses to send until every row has a
 * score. Leaving by the back key or the back button returns result code 1 with isRefresh false.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.engine.JobNetworkApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CommentInvitationActivity extends BaseActivity {

	ImageView goodButton;
	ImageView mediumButton;
	ImageView badButton;
	TextView treatmentLabel;
	TextView venueLabel;
	TextView attitudeLabel;
	ImageView treatmentStar1;
	ImageView treatmentStar2;
	ImageView treatmentStar3;
	ImageView treatmentStar4;
	ImageView treatmentStar5;
	ImageView venueStar1;
	ImageView venueStar2;
	ImageView venueStar3;
	ImageView venueStar4;
	ImageView venueStar5;
	ImageView attitudeStar1;
	ImageView attitudeStar2;
	ImageView attitudeStar3;
	ImageView attitudeStar4;
	ImageView attitudeStar5;
	EditText commentEdit;
	Button sendButton;
	JobNetworkApi loader;
	String joinId;
	String userType;
	/**
	 * Overall grade sent to the server. It starts as "a" (good) and each grade button replaces it.
	 */
	String rating = "a";
	/**
	 * Each score stays 0 until its row is tapped, then holds 1 to 5; validateScores treats 0 as
	 * not rated.
	 */
	int treatmentScore = 0;
	int venueScore = 0;
	int attitudeScore = 0;
	/**
	 * Star views of each row in order from star 1 to star 5, so index i stands for star i + 1; the
	 * setters rely on this order.
	 */
	List<ImageView> treatmentStars = new ArrayList<ImageView>();
	List<ImageView> venueStars = new ArrayList<ImageView>();
	List<ImageView> attitudeStars = new ArrayList<ImageView>();
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_comment_invitation);
		this.setTitle("评价");
		this.joinId = this.getIntent().getStringExtra("joinid");
		// The user_type extra has to be present, because initViews calls equals on it.
		this.userType = this.getIntent().getStringExtra("user_type");
		this.loader = new JobNetworkApi(this);
		initViews();
	}

	@Override
	public void initListeners() {
		this.goodButton.setOnClickListener(this);
		this.mediumButton.setOnClickListener(this);
		this.badButton.setOnClickListener(this);
		this.treatmentStar1.setOnClickListener(this);
		this.treatmentStar2.setOnClickListener(this);
		this.treatmentStar3.setOnClickListener(this);
		this.treatmentStar4.setOnClickListener(this);
		this.treatmentStar5.setOnClickListener(this);
		this.venueStar1.setOnClickListener(this);
		this.venueStar2.setOnClickListener(this);
		this.venueStar3.setOnClickListener(this);
		this.venueStar4.setOnClickListener(this);
		this.venueStar5.setOnClickListener(this);
		this.attitudeStar1.setOnClickListener(this);
		this.attitudeStar2.setOnClickListener(this);
		this.attitudeStar3.setOnClickListener(this);
		this.attitudeStar4.setOnClickListener(this);
		this.attitudeStar5.setOnClickListener(this);
		this.sendButton.setOnClickListener(this);
		this.commentEdit.addTextChangedListener(new CommentTextWatcher(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and closes the screen with result code 1 and isRefresh false.
		// Other keys return false.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("isRefresh", false);
			this.setResult(1, intent);
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.rl_back:
				// The intent names GetInvitationLetterDetailActivity but only carries the result
				// data; nothing starts it.
				Intent intent = new Intent(this, GetInvitationLetterDetailActivity.class);
				intent.putExtra("isRefresh", false);
				this.setResult(1, intent);
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				break;
			case R.id.activity_comment_invitation_imageview_hao:
				// Each grade button sets the grade, gives itself the selected icon and gives the
				// other two the unselected icon. After any tap, exactly one grade icon shows as
				// selected.
				this.rating = "a";
				this.goodButton.setBackgroundResource(R.drawable.lordaria_invitation_icon_selected);
				this.mediumButton.setBackgroundResource(R.drawable.lordaria_invitation_icon_no);
				this.badButton.setBackgroundResource(R.drawable.lordaria_invitation_icon_no);
				break;
			case R.id.activity_comment_invitation_imageview_zhong:
				this.rating = "b";
				this.goodButton.setBackgroundResource(R.drawable.lordaria_invitation_icon_no);
				this.mediumButton.setBackgroundResource(R.drawable.lordaria_invitation_icon_selected);
				this.badButton.setBackgroundResource(R.drawable.lordaria_invitation_icon_no);
				break;
			case R.id.activity_comment_invitation_imageview_cha:
				this.rating = "c";
				this.goodButton.setBackgroundResource(R.drawable.lordaria_invitation_icon_no);
				this.mediumButton.setBackgroundResource(R.drawable.lordaria_invitation_icon_no);
				this.badButton.setBackgroundResource(R.drawable.lordaria_invitation_icon_selected);
				break;
			// Each star maps to a fixed score from 1 to 5 in its row. Tapping a lower star lowers
			// the score, but a row can never return to 0 once tapped.
			case R.id.activity_comment_invitation_imageview_star_daiyu_1:
				setTreatmentScore(1);
				break;
			case R.id.activity_comment_invitation_imageview_star_daiyu_2:
				setTreatmentScore(2);
				break;
			case R.id.activity_comment_invitation_imageview_star_daiyu_3:
				setTreatmentScore(3);
				break;
			case R.id.activity_comment_invitation_imageview_star_daiyu_4:
				setTreatmentScore(4);
				break;
			case R.id.activity_comment_invitation_imageview_star_daiyu_5:
				setTreatmentScore(5);
				break;
			case R.id.activity_comment_invitation_imageview_star_changdi_1:
				setVenueScore(1);
				break;
			case R.id.activity_comment_invitation_imageview_star_changdi_2:
				setVenueScore(2);
				break;
			case R.id.activity_comment_invitation_imageview_star_changdi_3:
				setVenueScore(3);
				break;
			case R.id.activity_comment_invitation_imageview_star_changdi_4:
				setVenueScore(4);
				break;
			case R.id.activity_comment_invitation_imageview_star_changdi_5:
				setVenueScore(5);
				break;
			case R.id.activity_comment_invitation_imageview_star_taidu_1:
				setAttitudeScore(1);
				break;
			case R.id.activity_comment_invitation_imageview_star_taidu_2:
				setAttitudeScore(2);
				break;
			case R.id.activity_comment_invitation_imageview_star_taidu_3:
				setAttitudeScore(3);
				break;
			case R.id.activity_comment_invitation_imageview_star_taidu_4:
				setAttitudeScore(4);
				break;
			case R.id.activity_comment_invitation_imageview_star_taidu_5:
				setAttitudeScore(5);
				break;
			case R.id.activity_comment_invitation_button_send:
				// Scores become strings such as "4", and the comment goes out as typed, even when
				// empty. E.g. grade "b" with scores 4, 5, 3 and no text sends (joinId, "b", "4",
				// "5", "3", "").
				if (this.validateScores()) {
					this.submitComment(this.joinId, this.rating, this.treatmentScore+"", this.venueScore+"", 
							this.attitudeScore+"", this.commentEdit.getText().toString());
				}
				break;
		}
	}
	
	private void initViews() {
		this.goodButton = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_hao);
		this.mediumButton = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_zhong);
		this.badButton = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_cha);
		this.treatmentLabel = (TextView) findViewById(R.id.activity_comment_invitation_textview_daiyu);
		this.venueLabel = (TextView) findViewById(R.id.activity_comment_invitation_textview_changdi);
		this.attitudeLabel = (TextView) findViewById(R.id.activity_comment_invitation_textview_taidu);
		this.treatmentStar1 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_daiyu_1);
		this.treatmentStar2 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_daiyu_2);
		this.treatmentStar3 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_daiyu_3);
		this.treatmentStar4 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_daiyu_4);
		this.treatmentStar5 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_daiyu_5);
		this.venueStar1 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_changdi_1);
		this.venueStar2 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_changdi_2);
		this.venueStar3 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_changdi_3);
		this.venueStar4 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_changdi_4);
		this.venueStar5 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_changdi_5);
		this.attitudeStar1 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_taidu_1);
		this.attitudeStar2 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_taidu_2);
		this.attitudeStar3 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_taidu_3);
		this.attitudeStar4 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_taidu_4);
		this.attitudeStar5 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_taidu_5);
		this.commentEdit = (EditText) findViewById(R.id.activity_comment_invitation_edittext);
		this.sendButton = (Button) findViewById(R.id.activity_comment_invitation_button_send);
		// Adding the stars in order 1 to 5 is what lets the setters fill stars by list index.
		this.treatmentStars.add(this.treatmentStar1);
		this.treatmentStars.add(this.treatmentStar2);
		this.treatmentStars.add(this.treatmentStar3);
		this.treatmentStars.add(this.treatmentStar4);
		this.treatmentStars.add(this.treatmentStar5);
		this.venueStars.add(this.venueStar1);
		this.venueStars.add(this.venueStar2);
		this.venueStars.add(this.venueStar3);
		this.venueStars.add(this.venueStar4);
		this.venueStars.add(this.venueStar5);
		this.attitudeStars.add(this.attitudeStar1);
		this.attitudeStars.add(this.attitudeStar2);
		this.attitudeStars.add(this.attitudeStar3);
		this.attitudeStars.add(this.attitudeStar4);
		this.attitudeStars.add(this.attitudeStar5);
		// Only qiye users get new row labels; for every other user type the labels from the layout
		// stay.
		if (this.userType.equals("qiye")) {
			this.treatmentLabel.setText("专        业");
			this.venueLabel.setText("表  现  力");
			this.attitudeLabel.setText("配  合  度");
		}
	}
	
	/**
	 * 检测分数是否评
	 * 
	 * @return boolean
	 */
	private boolean validateScores() {
		// Fails when any of the three scores is still 0, showing one toast for all unrated rows.
		boolean result = false;
		if (this.treatmentScore == 0 || this.venueScore == 0 || this.attitudeScore == 0) 
			Toast.makeText(this, "请点击评分", Toast.LENGTH_SHORT).show();
		else 
			result = true;
		return result;
	}
	
	/**
	 * 待遇评分
	 * 
	 * @param score 分数
	 */
	private void setTreatmentScore(int score) {
		// The score is stored before the loop, so the value validateScores and the send button
		// read matches the stars drawn.
		this.treatmentScore = score;
		// Star i is filled when score >= i + 1, so a score of 3 fills indices 0 to 2 and empties 3
		// and 4. Every star is repainted, which also clears stars left from a higher earlier
		// score.
		for (int i = 0; i < this.treatmentStars.size(); i++) {
			if (score >= i + 1) 
				this.treatmentStars.get(i).setBackgroundResource(R.drawable.star_2);
			else 
				this.treatmentStars.get(i).setBackgroundResource(R.drawable.star_1);
		}
	}
	
	/**
	 * 场地评分
	 * 
	 * @param score 分数
	 */
	private void setVenueScore(int score) {
		this.venueScore = score;
		// Same fill rule as the treatment row: a score of 5 fills all five stars, a score of 1
		// only the first.
		for (int i = 0; i < this.venueStars.size(); i++) {
			if (score >= i + 1) 
				this.venueStars.get(i).setBackgroundResource(R.drawable.star_2);
			else 
				this.venueStars.get(i).setBackgroundResource(R.drawable.star_1);
		}
	}
	
	/**
	 * 态度评分
	 * 
	 * @param score 分数
	 */
	private void setAttitudeScore(int score) {
		this.attitudeScore = score;
		// Same fill rule again: e.g. a score of 2 fills indices 0 and 1 and shows the other three
		// as empty.
		for (int i = 0; i < this.attitudeStars.size(); i++) {
			if (score >= i + 1) 
				this.attitudeStars.get(i).setBackgroundResource(R.drawable.star_2);
			else 
				this.attitudeStars.get(i).setBackgroundResource(R.drawable.star_1);
		}
	}
	
	/**
	 * 向服务器提交评论
	 * 
	 * @param joinId joinid
	 * @param rating 评论等级
	 * @param treatment 待遇
	 * @param venue 场地
	 * @param attitude 态度
	 * @param comment 评论内容
	 */
	private void submitComment(String joinId, String rating, String treatment, String venue, String attitude, String comment) {
		// Without a network only a toast is shown; the grade, scores and text stay in place, so
		// the user can press send again.
		if (!NetworkUtil.isNetworkAvailable(this)) 
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		else 
			new CommentSubmitTask(this).execute(joinId, rating, treatment, venue, attitude, comment);
	}
}
