/*
 * Covers the ring-tone picker and the history screen. The picker test gives every media source a
 * playable duration so a preview can play, checks that the check mark moves to the clicked row,
 * and checks that saving stores the choice in shared preferences. The history test stores past and
 * future entries and checks that only past ones are listed, newest first, with search, empty
 * results and loading the next page; each list count includes one footer row.
 */
package com.melvinix.app.ddrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.melvinix.app.ddrc.activity.HistoryActivity;
import com.melvinix.app.ddrc.activity.VoiceActivity;
import com.melvinix.app.ddrc.entity.TimeEntity;
import com.melvinix.app.ddrc.server.SQLiteDao;
import com.melvinix.app.ddrc.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

public class HistoryVoiceTest extends ScreensTest {

    @Test
    public void voiceListPreviewAndSave() throws Exception {
        // Robolectric's MediaPlayer needs media info for any data source it is given; this answers
        // every source with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        VoiceActivity v = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        idle();
        RecyclerView list = (RecyclerView) v.findViewById(R.id.voice_list);
        // Four rows, with 无 first; before any choice the check mark sits on 回忆 in row 1.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("无", text(row(list, 0), R.id.item_voice_name));
        assertEquals("回忆", text(row(list, 1), R.id.item_voice_name));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_voice_check).getVisibility());

        // Clicking row 2 starts its preview, seen through the activity's private player field read
        // by reflection, and moves the check mark off row 1.
        row(list, 2).performClick();
        idle();
        Field player = VoiceActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(v)).isPlaying());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.item_voice_check).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.item_voice_check).getVisibility());

        // Saving writes the chosen name and file under VOICE_NAME and VOICE_URL, shows the
        // confirming toast and closes the screen.
        click(v, R.id.commmon_right);
        assertEquals("清晨", SPUtil.getInstance().getStringByShared("VOICE_NAME", ""));
        assertEquals("morning.mp3", SPUtil.getInstance().getStringByShared("VOICE_URL", ""));
        assertEquals(str(R.string.word_voice_yes), toast());
        assertTrue(v.isFinishing());
    }

    @Test
    public void historyNewestFirstAndSearch() {
        store("看牙", -1, "09:00", 1);
        TimeEntity trip = store("旅行", -30, "09:00", 2);
        trip.setAddress("公园");
        new SQLiteDao(app).update(trip);
        // Tomorrow's entry must stay off the history list, so the count of 3 is the two past
        // entries plus the footer row.
        store("明天的事", 1, "09:00", 0);

        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle();
        RecyclerView list = (RecyclerView) h.findViewById(R.id.history_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("看牙", text(row(list, 0), R.id.item_time_content));
        assertEquals("旅行", text(row(list, 1), R.id.item_time_content));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_time_day).getVisibility());

        EditText search = (EditText) h.findViewById(R.id.history_content);
        // 公园 appears only in the trip's address, so the search must look at addresses as well as
        // content; 2 is one match plus the footer.
        search.setText("公园");
        click(h, R.id.history_search);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("旅行", text(row(list, 0), R.id.item_time_content));

        search.setText("没有的事");
        click(h, R.id.history_search);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(str(R.string.word_hist_no_search), text(h, R.id.history_hint));

        // A blank query is refused with a toast rather than run as a search.
        search.setText(" ");
        click(h, R.id.history_search);
        assertEquals(str(R.string.word_hist_none), toast());

        for (int i = 1; i <= 21; i++) {
            // 散步1 is two days back and 散步21 twenty-two days back, so in newest-first order 散步21 is
            // the last of the 21 matches.
            store("散步" + i, -1 - i, "07:00", 1);
        }
        search.setText("散步");
        click(h, R.id.history_search);
        // The first page holds 20 matches plus the footer; the drag loads the one remaining match.
        assertEquals(20 + 1, list.getAdapter().getItemCount());
        drag(list, -5000);
        assertEquals(21 + 1, list.getAdapter().getItemCount());
        assertEquals("散步21", text(row(list, 20), R.id.item_time_content));
    }
}
