package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class StarAudioPlayClickListener implements View.OnClickListener
{
  final StarAudioAdapter owner;

  StarAudioPlayClickListener(StarAudioAdapter owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View paramView)
  {
    // The clicked layout's Integer tag set in getView is the index into audios.
    StarAudioBean matchScore = (StarAudioBean)this.owner.audios.get(((Integer)paramView.getTag()).intValue());
    
    // The player view is looked up inside the clicked layout and becomes the active playerView.
    PlayerView view = (PlayerView)paramView.findViewById(R.id.staraudio_item_playerview);
    
    if (owner.playingAudio != null)
    {
      // Matching is by vid. The same clip stops if it is playing and otherwise restarts.
      if (owner.playingAudio.getVid().equals(matchScore.getVid()))
      {
        if (owner.audioPlayer.isPlaying())
        {
          owner.audioPlayer.stop();
          // stop() also brings onStopped, so resetPlayback can run twice; it can safely be
          // repeated.
          owner.resetPlayback();
        }
        else
        {
          owner.playerView = view;
          owner.audioPlayer.setUrl(owner.audioPlayer.buildSignedUrl("http://voice.example/" + matchScore.getMcpath(), matchScore.getVid(), matchScore.getCctimes()));
          owner.audioPlayer.togglePlayOrDownload();
        }
      }
      else
      {
        // Switching clips stops the old one before playingAudio and playerView are changed, so the
        // reset applies to the old row.
        if (owner.audioPlayer.isPlaying())
        {
          owner.audioPlayer.stop();
          owner.resetPlayback();
        }
        owner.playingAudio = matchScore;
        owner.playerView = view;
        owner.audioPlayer.setUrl(owner.audioPlayer.buildSignedUrl("http://voice.example/" + matchScore.getMcpath(), matchScore.getVid(), matchScore.getCctimes()));
        owner.audioPlayer.togglePlayOrDownload();
      }
    }
    else
    {
      owner.playingAudio = matchScore;
      owner.playerView = view;
      owner.audioPlayer.setUrl(owner.audioPlayer.buildSignedUrl("http://voice.example/" + matchScore.getMcpath(), matchScore.getVid(), matchScore.getCctimes()));
      owner.audioPlayer.togglePlayOrDownload();
    }
  }
}
