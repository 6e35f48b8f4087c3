// Stand-in for EasyPhotos' Album: the folders found in the media store, by name, in the order first met.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Album {
    public final ArrayList<AlbumItem> albumItems = new ArrayList<>();
    private final LinkedHashMap<String, AlbumItem> byName = new LinkedHashMap<>();

    /** Adds the folder unless one of that name is there already. */
    public void addAlbumItem(String name, String folderPath, String coverImagePath, Uri coverImageUri) {
        if (byName.containsKey(name)) return;
        AlbumItem item = new AlbumItem(name, folderPath, coverImagePath, coverImageUri);
        byName.put(name, item);
        albumItems.add(item);
    }

    public AlbumItem getAlbumItem(String name) {
        return byName.get(name);
    }

    public void clear() {
        albumItems.clear();
        byName.clear();
    }
}
