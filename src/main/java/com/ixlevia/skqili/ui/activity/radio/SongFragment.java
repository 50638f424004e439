/*
 * Lists device audio files for one of two tabs: songs whose names are saved in preferences as one
 * comma-joined string under my_songs, or the remaining local songs. A refresh runs getLocalSongs,
 * which scans the MediaStore, splits the results against that saved string, and fills the adapter
 * or shows the empty state. Remove and add taps rewrite my_songs and post update_song, which makes
 * each registered SongFragment rescan, so both tabs stay in step. Bus registration starts in
 * initView and ends in onDestroyView.
 */
package com.ixlevia.skqili.ui.activity.radio;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Joiner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixlevia.skqili.R;
import com.ixlevia.skqili.frame.action.StatusAction;
import com.ixlevia.skqili.frame.aop.Permissions;
import com.ixlevia.skqili.frame.common.MyActivity;
import com.ixlevia.skqili.frame.common.MyFragment;
import com.ixlevia.skqili.response.SongBean;
import com.ixlevia.skqili.ui.activity.radio.adapter.SongAdapter;
import com.ixlevia.skqili.widget.HintLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SongFragment extends MyFragment<MyActivity> implements StatusAction {

    public static final int MY_SONG = 0;
    public static final int LOCAL_SONG = 1;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SongAdapter songAdapter;

    private List<SongBean> mySongList, localSongList;

    /**
     * Holds MY_SONG or LOCAL_SONG, read from the arguments in initView. It decides both which list
     * getLocalSongs builds and what a tvPlay tap does.
     */
    private int mType;


    /** The system makes the fragment anew with this constructor; its arguments keep the type. */
    public SongFragment() {
    }

    /**
     * Pass MY_SONG or LOCAL_SONG; initView reads it back under the key type.
     */
    public SongFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_song;
    }

    @Override
    protected void initView() {
        mType = getArguments().getInt("type");
        // Registered here so that update_song posts reach this fragment; the matching unregister
        // is in onDestroyView.
        BusUtils.register(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        songAdapter = new SongAdapter(mType);
        songAdapter.addChildClickViewIds(R.id.tvRemove, R.id.tvPlay);
        songAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClickListener(adapter, view, position));
        recyclerView.setAdapter(songAdapter);

        refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshListener(refreshLayout));
    }

    @Override
    protected void initData() {
        // autoRefresh fires the refresh listener, so the first load takes the same path as a
        // pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    private void onRefreshListener(RefreshLayout refreshLayout) {

        getLocalSongs();



    }

    @Permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void getLocalSongs() {

        mySongList = new ArrayList<>();

        localSongList = new ArrayList<>();

        List<SongBean> allSongList = new ArrayList();

        // Queries every column of external audio, ordered by the IS_MUSIC column. A null cursor
        // skips the scan and leaves allSongList empty, so either tab ends up showing its empty
        // state.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.AudioColumns.IS_MUSIC);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SongBean song = new SongBean();
                song.setSong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                song.setSinger(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                song.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                song.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                song.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));

                // Only files over 800000 bytes are kept; smaller ones never reach either tab.
                if (song.getSize() > 800000) {

                    // A display name containing a hyphen is split and overrides the MediaStore
                    // artist. For Artist-Title.mp3, singer becomes Artist and song becomes
                    // Title.mp3; anything after a second hyphen is dropped.
                    if (song.getSong().contains("-")) {
                        String[] parts = song.getSong().split("-");
                        song.setSinger(parts[0]);
                        song.setSong(parts[1]);
                    }

                    allSongList.add(song);
                }
            }
            cursor.close();
        }

        refreshLayout.finishRefresh();

        String songs = SPUtils.getInstance().getString("my_songs");
        List<String> mySongs;
        // An empty or missing my_songs means no saved names, and "A,B" gives the names A and B.
        // The fixed-size list from Arrays.asList is only read here.
        if (TextUtils.isEmpty(songs)) {
            mySongs = new ArrayList<>();
        } else {
            mySongs = Arrays.asList(songs.split(","));
        }


        // Songs are matched by name after the hyphen split, so two files with the same name both
        // appear. The built list is also posted as set_data_song.
        if (mType == MY_SONG) {
            if (mySongs.size() == 0) {
                showEmpty();
            } else {
                for (int i = 0; i < allSongList.size(); i++) {
                    SongBean songBean = allSongList.get(i);
                    if (mySongs.contains(songBean.getSong())) {
                        mySongList.add(songBean);
                    }
                }
                if (mySongList.size() > 0) {
                    songAdapter.setNewInstance(mySongList);
                    showComplete();
                    BusUtils.post("set_data_song", mySongList);

                } else {
                    showEmpty();
                }
            }


        }

        // Local songs are all scanned songs whose names are not saved, and with no saved names
        // every scanned song qualifies. setList runs even on an empty list, so stale rows are
        // cleared before showEmpty.
        if (mType == LOCAL_SONG) {
            if (mySongs.size() == 0) {
                localSongList.addAll(allSongList);
            } else {
                for (int i = 0; i < allSongList.size(); i++) {
                    SongBean songBean = allSongList.get(i);
                    if (!mySongs.contains(songBean.getSong())) {
                        localSongList.add(songBean);
                    }
                }
            }
            if (localSongList.size() > 0) {
                songAdapter.setList(localSongList);
                songAdapter.notifyDataSetChanged();
                showComplete();

            } else {
                songAdapter.setList(localSongList);
                showEmpty();
            }

        }
    }

    private void onItemChildClickListener(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tvRemove) {
            // The position is posted on del_song and is also used as an index into mySongList, the
            // list handed to the adapter for MY_SONG.
            BusUtils.post("del_song", position);

            SongBean songBean = mySongList.get(position);
            String songs = SPUtils.getInstance().getString("my_songs");
            List<String> mySongs;
            if (TextUtils.isEmpty(songs)) {
                mySongs = new ArrayList<>();
            } else {
                // Copied into an ArrayList because the list from Arrays.asList cannot have items
                // removed or added.
                mySongs = new ArrayList<>(Arrays.asList(songs.split(",")));
            }
            // remove drops only the first matching name. The rejoined string is saved, and
            // update_song then makes every registered fragment rescan.
            mySongs.remove(songBean.getSong());
            SPUtils.getInstance().put("my_songs", Joiner.on(",").join(mySongs));

            BusUtils.post("update_song");

        } else if (view.getId() == R.id.tvPlay) {

            // In MY_SONG a play tap posts the position on play_song and rebinds only that row with
            // the playing payload.
            if (mType == MY_SONG) {
                BusUtils.post("play_song", position);
                songAdapter.notifyItemChanged(position,SongAdapter.PAYLOAD_PLAYING);
            }
            // In LOCAL_SONG the same button adds the song's name to my_songs only if it is not
            // already there, and drops the song from the local rows at once. The update_song post
            // then rebuilds both tabs from the new string.
            if (mType == LOCAL_SONG) {

                SongBean songBean = localSongList.get(position);
                String songs = SPUtils.getInstance().getString("my_songs");
                List<String> mySongs;
                if (TextUtils.isEmpty(songs)) {
                    mySongs = new ArrayList<>();
                } else {
                    mySongs = new ArrayList<>(Arrays.asList(songs.split(",")));
                }
                if (!mySongs.contains(songBean.getSong())) {
                    mySongs.add(songBean.getSong());
                    localSongList.remove(songBean);
                    songAdapter.notifyDataSetChanged();
                }
                SPUtils.getInstance().put("my_songs", Joiner.on(",").join(mySongs));

                BusUtils.post("update_song");

            }


        }

    }

    /**
     * Turns milliseconds into minutes:seconds and pads seconds below 10, so 125000 gives 2:05 and
     * 600000 gives 10:00.
     */
    private String formatTime(int time) {
        String text;

        if (time / 1000 % 60 < 10) {
            text = time / 1000 / 60 + ":0" + (time / 1000) % 60;
        } else {
            text = time / 1000 / 60 + ":" + (time / 1000) % 60;
        }
        return text;
    }

    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hintLayout);
    }


    /**
     * Runs getLocalSongs whenever either tab posts update_song, so each registered fragment
     * re-reads my_songs and rescans.
     */
    @BusUtils.Bus(tag = "update_song")
    public void updateSongResponse() {
        getLocalSongs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusUtils.unregister(this);
    }
}
