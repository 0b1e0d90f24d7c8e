/*
 * Holds one song's fields as a plain mutable object: the loader fills it through the setters, and
 * SongListAdapter reads the title and artist for each row and the first character of section for
 * its letter index.
 */
package com.teltavo.simplelauncher.music;

/**
 * One audio entry of the media store, as LoadSongsTask reads it. section is the letter the song
 * is listed under in the letter index, "A" to "Z" or "#".
 */
public class SongInfo {

    private long id;
    private long albumId;
    private String title;
    private String artist;
    /**
     * The duration is kept as text, in whatever form the loader sets.
     */
    private String duration;
    private String path;
    private String album;
    /**
     * SongListAdapter reads charAt(0) of this, so any song it lists needs a non-empty section.
     */
    private String section;

    public void setId(long id) {
        this.id = id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
