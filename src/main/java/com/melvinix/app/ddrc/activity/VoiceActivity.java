/*
 * Lets the user pick an alarm sound from bundled assets, preview it and save the choice. initData
 * loads the saved name and asset path from shared preferences, builds the list with a silent entry
 * at position 0 followed by the array resources, and hands it to the adapter. A tap on a row
 * updates name and url, stops any playback and previews the new asset. Save writes name and url
 * back and closes the screen, and the shared player is released in onDestroy.
 */
package com.melvinix.app.ddrc.activity;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.adapter.VoiceAdapter;
import com.melvinix.app.ddrc.base.BaseActivity;
import com.melvinix.app.ddrc.entity.VoiceEntity;
import com.melvinix.app.ddrc.util.SPUtil;
import com.melvinix.app.ddrc.util.UIUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VoiceActivity extends BaseActivity {

	@Bind(R.id.common_back)
	RelativeLayout rl_back;
	@Bind(R.id.commmon_title)
	TextView tv_title;
	@Bind(R.id.commmon_right)
	TextView tv_right;
	@Bind(R.id.voice_list)
	RecyclerView rv_list;
	
	private VoiceAdapter adapter;
	private MediaPlayer player;

	/**
	 * Index of the last tapped row; it starts at 0, so a first tap on row 0 changes nothing.
	 */
	private int playPos = 0;
	private String url = "";
	private String name = "";
	/**
	 * Row 0 is the silent entry, and row i+1 comes from index i of both arrays.
	 */
	private List<VoiceEntity> list = new ArrayList<>();

	@Override
	protected int provideContentViewId() {
		return R.layout.activity_voice;
	}

	@Override
	public void initView() {
		tv_title.setText(UIUtil.getString(R.string.word_set_clock));
		tv_right.setText(UIUtil.getString(R.string.word_save));
	}

	@Override
	public void initData() {
		// 本地存储查找
		name = SPUtil.getInstance().getStringByShared("VOICE_NAME",
				UIUtil.getString(R.string.word_voice_nomal));
		url = SPUtil.getInstance().getStringByShared("VOICE_URL",
				"memories.mp3");
		// 获取列表数据
		getVoiceData();
		// 创建适配器
		if (adapter == null) {
			adapter = new VoiceAdapter(VoiceActivity.this, list, name);
			LinearLayoutManager manager = new LinearLayoutManager(this);
			rv_list.setLayoutManager(manager);
			rv_list.setAdapter(adapter);
		} else {
			adapter.setData(list, name);
			adapter.notifyDataSetChanged();
		}
		// 点击事件
		adapter.setItemClickListener(new VoiceAdapter.ItemClickListener() {

			@Override
			public void itemClick(int position) {
				// A tap on the row already selected is ignored, so the preview does not restart.
				if(playPos != position){
					playPos = position;
					name = list.get(position).getName();
					url = list.get(position).getUrl();
					// 如果正在播放，关闭
					if(player != null && player.isPlaying()){
						player.stop();
					}
					// 开启新的播放
					if(position !=0 && !TextUtils.isEmpty(url)){
						playVoice();
					}
					// 适配器数据刷新
					adapter.setData(list, name);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 获取数组里面的数据
	 */
	private void getVoiceData() {
		VoiceEntity entity = new VoiceEntity();
		entity.setName(UIUtil.getString(R.string.word_voice_none));
		entity.setUrl("");
		list.add(entity);
		// 文件名
		String[] files = UIUtil.getArraysData(R.array.voice_file);
		String[] names = UIUtil.getArraysData(R.array.voice_name);
		// 遍历数据
		for (int i = 0; i < names.length; i++) {
			entity = new VoiceEntity();
			entity.setName(names[i]);
			entity.setUrl(files[i]);
			list.add(entity);
		}
	}

	/**
	 * 播放音乐
	 */
	private void playVoice() {
		try {
			AssetFileDescriptor fileDescriptor = this.getAssets().openFd(url);
			// 释放上一个播放器
			if (player != null) {
				player.release();
			}
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			// The descriptor can be closed once setDataSource has taken the file; prepare then
			// runs synchronously and start begins playback.
			fileDescriptor.close();
			player.prepare();
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
			UIUtil.showTip(UIUtil.getString(R.string.word_voice_error));
		}
	}

	@OnClick({ R.id.common_back, R.id.commmon_right })
	public void clickView(View view) {
		switch (view.getId()) {
		case R.id.common_back:
			finish();
			break;
		case R.id.commmon_right:
			// Saves whichever row was tapped last, including the silent entry with its empty url.
			SPUtil.getInstance().putStringByShared("VOICE_NAME", name);
			SPUtil.getInstance().putStringByShared("VOICE_URL", url);
			UIUtil.showTip(UIUtil.getString(R.string.word_voice_yes));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// 退出播放
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
		}
		super.onDestroy();
	}

}
