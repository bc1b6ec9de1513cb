package app.meeting.sdk;

import com.valvirex.sdk.model.InOutMeetingInfo;
import com.valvirex.sdk.otf.NemoSDKListener;
import com.valvirex.sdk.otf.SimpleNemoSDkListener;
import com.valvirex.sdk.otf.Speaker;
import com.valvirex.sdk.otf.VideoInfo;
import com.valvirex.sdk.otf.VideoStreamInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyList;

public final class MeetingEventListener extends SimpleNemoSDkListener {
   public final XyRtcPlugin plugin;

   public MeetingEventListener(XyRtcPlugin plugin) {
      super();
      this.plugin = plugin;
   }

   @Override
   public final void onCallStateChange(NemoSDKListener.CallState state, String number, String reason) {
      o9.f_2.e(state, "state");
      o9.f_2.e(number, "number");
      o9.f_2.e(reason, "reason");
      String stateName;
      switch (state) {
         case CONNECTING:
            stateName = "Connecting";
            break;
         case CONNECTED:
            stateName = "Connected";
            break;
         case WAITING:
            stateName = "Waiting";
            break;
         case DISCONNECTED:
            // Sent with a capital C, unlike "Disconnected" in onConnectionStateChanged. Listeners
            // must match each spelling exactly.
            stateName = "DisConnected";
            break;
         // A state outside the four is still posted, with the name "Unknown".
         default:
            stateName = "Unknown";
      }

      Map event = kotlin.collections.a_2.P(new Pair[]{new Pair("state", stateName), new Pair("reason", reason), new Pair("number", number)});
      XyRtcPlugin.postEvent(this.plugin, "onMeetingStateChanged", event);
      if (state == NemoSDKListener.CallState.CONNECTED) {
         n8.f_2 result = this.plugin.joinResult;
         if (result != null) {
            result.c(true);
         }

         // Cleared so a later DISCONNECTED cannot answer a join that already completed.
         this.plugin.joinResult = null;
      } else if (state == NemoSDKListener.CallState.DISCONNECTED) {
         n8.f_2 result = this.plugin.joinResult;
         if (result != null) {
            result.c(false);
         }

         this.plugin.joinResult = null;
      }
   }

   @Override
   public final void onConnectStateChanged(boolean connected) {
      // Lower-case c, unlike the call-state name "DisConnected".
      String stateName = connected ? "Connected" : "Disconnected";
      Map event = kotlin.collections.a_2.O(new Pair("state", stateName));
      XyRtcPlugin.postEvent(this.plugin, "onConnectionStateChanged", event);
   }

   @Override
   public final void onInOutReminder(List infos) {
      List items = infos;
      // A null list is posted as an empty list, so listeners always receive a list.
      if (infos == null) {
         items = EmptyList.INSTANCE;
      }

      Collection events = new ArrayList(e9.f_2.o0(items));
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         InOutMeetingInfo info = (InOutMeetingInfo)iterator.next();
         events.add(kotlin.collections.a_2.P(new Pair[]{new Pair("userId", info.extUserId), new Pair("displayName", info.name), new Pair("type", info.type)}));
      }

      XyRtcPlugin.postEvent(this.plugin, "onInOutNotice", events);
   }

   @Override
   public final void onNetworkIndicatorLevel(int level) {
      // The level is posted as a bare int, not wrapped in a map.
      XyRtcPlugin.postEvent(this.plugin, "onNetworkIndicatorChanged", level);
   }

   @Override
   public final void onSpeakerChanged(List speakers) {
      List items = speakers;
      if (speakers == null) {
         items = EmptyList.INSTANCE;
      }

      Collection events = new ArrayList(e9.f_2.o0(items));
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         Speaker speaker = (Speaker)iterator.next();
         events.add(kotlin.collections.a_2.P(new Pair[]{new Pair("participantId", speaker.getParticipantId()), new Pair("callUri", speaker.getCallUri()), new Pair("extUserId", speaker.getExtUserId()), new Pair("energyAverage", speaker.getEnergyAverage())}));
      }

      XyRtcPlugin.postEvent(this.plugin, "onSpeakersChanged", events);
   }

   @Override
   public final void onVideoDataSourceChange(List videoInfos, boolean changed) {
      List items = videoInfos;
      if (videoInfos == null) {
         items = EmptyList.INSTANCE;
      }

      Collection events = new ArrayList(e9.f_2.o0(items));
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         VideoInfo info = (VideoInfo)iterator.next();
         Pair[] pairs = new Pair[9];
         // Null string fields are sent as "" so every map carries all nine keys with non-null
         // text.
         String raw = info.getDataSourceID();
         String text = raw;
         if (raw == null) {
            text = "";
         }

         pairs[0] = new Pair("streamId", text);
         // participantId is sent as its String.valueOf text here. onSpeakersChanged and
         // onVideoStreamInfo send it unconverted.
         pairs[1] = new Pair("participantId", String.valueOf(info.getParticipantId()));
         pairs[2] = new Pair("isContent", info.isContent());
         pairs[3] = new Pair("audioMute", info.isAudioMute());
         pairs[4] = new Pair("videoMute", info.isVideoMute());
         pairs[5] = new Pair("videoWidth", info.getVideoWidth());
         pairs[6] = new Pair("videoHeight", info.getVideoHeight());
         String remoteName = info.getRemoteName();
         text = remoteName;
         if (remoteName == null) {
            text = "";
         }

         pairs[7] = new Pair("remoteName", text);
         raw = info.getRemoteID();
         text = raw;
         if (raw == null) {
            text = "";
         }

         pairs[8] = new Pair("remoteId", text);
         events.add(kotlin.collections.a_2.P(pairs));
      }

      XyRtcPlugin.postEvent(this.plugin, "onMeetingStreamChanged", events);
   }

   @Override
   public final void onVideoStreamInfo(VideoStreamInfo info) {
      // A null info posts nothing, whereas the list callbacks post an empty list for null.
      if (info != null) {
         Map event = kotlin.collections.a_2.P(new Pair[]{new Pair("participantId", info.getParticipantId()), new Pair("width", info.getWidth()), new Pair("height", info.getHeight()), new Pair("originalWidth", info.getOriginalWidth()), new Pair("originalHeight", info.getOriginalHeight())});
         XyRtcPlugin.postEvent(this.plugin, "onVideoStreamInfo", event);
      }
   }
}
