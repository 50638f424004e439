/*
 * Holds two LiveData lists of SongBean, one for mySongList and one for localSongList, both created
 * with the model. Each getter returns the same mutable instance, so callers can observe it and
 * also post to it.
 */
package com.ixlevia.skqili.ui.activity.radio;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixlevia.skqili.response.SongBean;

import java.util.List;

public class SongViewModel extends ViewModel {
    private MutableLiveData<List<SongBean>> mySongList = new MutableLiveData<>();

    public MutableLiveData<List<SongBean>> getMySongList() {

        return mySongList;
    }


    private MutableLiveData<List<SongBean>> localSongList = new MutableLiveData<>();

    public MutableLiveData<List<SongBean>> getLocalSongList() {

        return localSongList;
    }
}
