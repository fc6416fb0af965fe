package com.fenvaro.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A local audio or video file picked for casting. It travels between screens as a Parcelable
 * extra; two beans are equal when they name the same file path.
 */
public class MediaBean implements Parcelable {
    private String name;
    private String artist;
    private String path;
    private long duration;
    private long size;
    /**
     * The album id of an audio file; for a video, its MediaStore id.
     */
    private long audioAlbumId;
    /**
     * The picture shown for the file: an audio file's album art or a video's content URI.
     */
    private String cover;
    private String id;
    private long startPosition;

    public MediaBean(String name, String artist, String path, long duration, long size,
                     long audioAlbumId, String cover, String id) {
        this.name = name;
        this.artist = artist;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.audioAlbumId = audioAlbumId;
        this.cover = cover;
        this.id = id;
    }

    protected MediaBean(Parcel in) {
        name = in.readString();
        artist = in.readString();
        path = in.readString();
        duration = in.readLong();
        size = in.readLong();
        audioAlbumId = in.readLong();
        cover = in.readString();
        id = in.readString();
        startPosition = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeLong(audioAlbumId);
        dest.writeString(cover);
        dest.writeString(id);
        dest.writeLong(startPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public long getAudioAlbumId() {
        return audioAlbumId;
    }

    public String getCover() {
        return cover;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaBean)) return false;
        return Objects.equals(path, ((MediaBean) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
