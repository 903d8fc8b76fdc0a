/*
 * Holds one asset's details as Gson parses them from JSON, and carries them between Android
 * components as a Parcelable. Gson fills the private fields by their @SerializedName keys. The app
 * then reads and changes them through plain getters and setters that neither copy nor check
 * values. writeToParcel and the Parcel constructor move the state through a Parcel in one fixed
 * order, and CREATOR rebuilds instances on the receiving side. equals and hashCode look at path
 * alone, so hash-based collections treat two instances with the same path as one asset.
 */
package com.ixtania.artistaloud.data.models.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixtania.artistaloud.data.models.cast.CastCharacterData;
import com.ixtania.artistaloud.data.models.genre.GenreData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Gson sets the annotated fields by reflection; the Parcel route goes through CREATOR and the
 * protected constructor below.
 */
public class AssetDetailsData implements Parcelable {

  /**
   * Kept as the raw JSON string; nothing in this class parses or converts it.
   */
  @Expose
  @SerializedName("isButtonRequired")
  private String isButtonRequired;
  /**
   * Bound to the lowercase key likecount, which is a different key from likeCount further down.
   * Gson matches key names exactly, so each key feeds only its own field.
   */
  @Expose
  @SerializedName("likecount")
  private Integer liveLikecount;



  public float audioBufferProgress = 0;
  public float audioProgress = 0;

  /**
   * Primitive ints, so unlike the Integer fields below they are never null and default to 0.
   */
  public int audioProgressSec = 0;
  public int audioProgressTotalSec = 0;

  /**
   * List fields start as null and stay null when the JSON lacks the key, so callers must
   * null-check before iterating. After a Parcel round trip, the lists that the constructor reads
   * come back as fresh ArrayLists instead.
   */
  @Expose
  @SerializedName("genre")
  private List<GenreData> genre = null;
  /**
   * The element type is Object, so Gson fills this list with its generic JSON types, such as
   * strings, numbers and maps.
   */
  @Expose
  @SerializedName("assetGroupClassification")
  private List<Object> assetGroupClassification = null;
  @Expose
  @SerializedName("certification")
  private List<Object> certification = null;
  @Expose
  @SerializedName("primaryNavigation")
  private List<PrimaryNavigationData> primaryNavigation = null;
  @Expose
  @SerializedName("menuCategory")
  private List<Object> menuCategory = null;
  @Expose
  @SerializedName("assetGroup")
  private List<Object> assetGroup = null;
  @Expose
  @SerializedName("character")
  private List<CastCharacterData> character = null;
  /**
   * The only input to equals and hashCode. It is also the first String in the Parcel layout, right
   * after the four audio values.
   */
  @Expose
  @SerializedName("path")
  private String path;
  @Expose
  @SerializedName("playlistAssetMasterId")
  private String playlistAssetMasterId;
  @Expose
  @SerializedName("pageCategoryId")
  private String pageCategoryId;
  @Expose
  @SerializedName("castFirstName")
  private String castFirstName;
  @Expose
  @SerializedName("castLastName")
  private String castLastName;
  @Expose
  @SerializedName("shortDescription")
  private String shortDescription;
  @Expose
  @SerializedName("description")
  private String description;
  @Expose
  @SerializedName("verticalFileName")
  private String verticalFileName;
  @Expose
  @SerializedName("verticalFilePath")
  private String verticalFilePath;
  @Expose
  @SerializedName("horizontalFileName")
  private String horizontalFileName;
  @Expose
  @SerializedName("horizontalFilePath")
  private String horizontalFilePath;
  @Expose
  @SerializedName("uploadVerticalImage")
  private String uploadVerticalImage;
  @Expose
  @SerializedName("uploadHorizontalImage")
  private String uploadHorizontalImage;
  @Expose
  @SerializedName("type")
  private String type;
  @Expose
  @SerializedName("title")
  private String title;
  /**
   * Held as a String, as are offlineDownload and vodIsDrm; no conversion to boolean happens here,
   * so callers compare these as text.
   */
  @Expose
  @SerializedName("isActive")
  private String isActive;
  @Expose
  @SerializedName("adlmId")
  private String adlmId;
  @Expose
  @SerializedName("deviceName")
  private String deviceName;
  @Expose
  @SerializedName("vodOrLivePosterImageFileName")
  private String vodOrLivePosterImageFileName;
  @Expose
  @SerializedName("vodOrLivePosterImageFilePath")
  private String vodOrLivePosterImageFilePath;
  @Expose
  @SerializedName("vodClosedCaptionFileName")
  private String vodClosedCaptionFileName;
  @Expose
  @SerializedName("vodClosedCaptionFilePath")
  private String vodClosedCaptionFilePath;
  @Expose
  @SerializedName("langaugeId")
  private String langaugeId;
  @Expose
  @SerializedName("langaugeName")
  private String langaugeName;
  @Expose
  @SerializedName("langaugeCode")
  private String langaugeCode;
  @Expose
  @SerializedName("dtypeId")
  private String dtypeId;
  @Expose
  @SerializedName("langId")
  private String langId;
  @Expose
  @SerializedName("exclusionText")
  private String exclusionText;
  @Expose
  @SerializedName("sameForAllZone")
  private String sameForAllZone;
  @Expose
  @SerializedName("sameForAllProductType")
  private String sameForAllProductType;
  @Expose
  @SerializedName("displayIndexing")
  private String displayIndexing;
  @Expose
  @SerializedName("label")
  private String label;
  /**
   * Air dates stay as raw strings; this class does no date parsing.
   */
  @Expose
  @SerializedName("airStartDate")
  private String airStartDate;
  @Expose
  @SerializedName("airEndDate")
  private String airEndDate;
  @Expose
  @SerializedName("offlineDownload")
  private String offlineDownload;
  @Expose
  @SerializedName("mapTrailerVideo")
  private String mapTrailerVideo;
  @Expose
  @SerializedName("seoTitle")
  private String seoTitle;
  @Expose
  @SerializedName("seoKeyword")
  private String seoKeyword;
  @Expose
  @SerializedName("seoDescription")
  private String seoDescription;
  @Expose
  @SerializedName("contentType")
  private String contentType;
  @Expose
  @SerializedName("ingestionType")
  private String ingestionType;
  @Expose
  @SerializedName("assetType")
  private String assetType;
  @Expose
  @SerializedName("vodOrLivePosterImage")
  private String vodOrLivePosterImage;
  @Expose
  @SerializedName("vodAssetTitle")
  private String vodAssetTitle;
  @Expose
  @SerializedName("vodClosedCaption")
  private String vodClosedCaption;
  @Expose
  @SerializedName("vodIsDrm")
  private String vodIsDrm;
  @Expose
  @SerializedName("vodAssetDesc")
  private String vodAssetDesc;
  @Expose
  @SerializedName("vodOrLiveAdServer")
  private String vodOrLiveAdServer;
  @Expose
  @SerializedName("vodPreRollAds")
  private String vodPreRollAds;
  @Expose
  @SerializedName("vodPostRollAds")
  private String vodPostRollAds;
  @Expose
  @SerializedName("copyrightText")
  private String copyrightText;
  @Expose
  @SerializedName("liveType")
  private String liveType;
  @Expose
  @SerializedName("liveVirtualChannelId")
  private String liveVirtualChannelId;
  @Expose
  @SerializedName("liveEventId")
  private String liveEventId;
  @Expose
  @SerializedName("epgUrl")
  private String epgUrl;
  @Expose
  @SerializedName("hlsUrl")
  private String hlsUrl;
  @Expose
  @SerializedName("lyrics")
  private String lyrics;
  /**
   * duration and bookmarkDuration are Strings, so any numeric use needs parsing by the caller.
   */
  @Expose
  @SerializedName("duration")
  private String duration;
  @Expose
  @SerializedName("bookmarkDuration")
  private String bookmarkDuration;
  /**
   * Integer fields are boxed, so a missing JSON key leaves them null. Code that unboxes them, in
   * arithmetic or when passing an int, throws NullPointerException on null.
   */
  @Expose
  @SerializedName("certificationMappedCount")
  private Integer certificationMappedCount;
  @Expose
  @SerializedName("playbackUrl")
  private String playbackUrl;
  @Expose
  @SerializedName("ratingCount")
  private Integer ratingCount;
  @Expose
  @SerializedName("totalRating")
  private Integer totalRating;
  @Expose
  @SerializedName("userTotalRating")
  private Integer userTotalRating;
  /**
   * Bound to the key likeCount, separate from the likecount key that feeds liveLikecount.
   */
  @Expose
  @SerializedName("likeCount")
  private Integer likeCount;
  @Expose
  @SerializedName("isUserLikes")
  private Integer isUserLikes;
  @Expose
  @SerializedName("watchedCount")
  private Integer watchedCount;
  @Expose
  @SerializedName("isUserWatched")
  private Integer isUserWatched;
  @Expose
  @SerializedName("primaryNavigationMappedCount")
  private Integer primaryNavigationMappedCount;
  @Expose
  @SerializedName("menuCategoryMappedCount")
  private Integer menuCategoryMappedCount;
  @Expose
  @SerializedName("genreMappedCount")
  private Integer genreMappedCount;
  @Expose
  @SerializedName("assetGroupMappedCount")
  private Integer assetGroupMappedCount;
  @Expose
  @SerializedName("averageRating")
  private Integer averageRating;
  @Expose
  @SerializedName("firstName")
  private String firstName;
  @Expose
  @SerializedName("lastName")
  private String lastName;

  /**
   * Compares path only and ignores every other field, so two objects with the same path but
   * different titles or ratings are equal. instanceof rather than getClass lets a subclass
   * instance equal a base instance. Objects.equals treats two null paths as equal, so every
   * instance without a path matches every other.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AssetDetailsData)) return false;
    AssetDetailsData assetDetailsData = (AssetDetailsData) o;
    // Goes through getPath rather than the field, so an overriding getPath in a subclass would
    // change what counts as equal.
    return Objects.equals(getPath(), assetDetailsData.getPath());
  }

  /**
   * Hashes path alone, as equals compares it alone, which keeps equal objects at equal hashes. For
   * a null path, Objects.hash wraps it in a one-element array and returns 31 * 1 + 0 = 31, so
   * every path-less instance lands in the same bucket.
   */
  @Override
  public int hashCode() {
    return Objects.hash(getPath());
  }

  /**
   * Reads values in exactly the order writeToParcel writes them, pairing each write with its read:
   * readFloat with writeFloat, readInt with writeInt, readString with writeString, readValue with
   * writeValue, readList with writeList. Parcel data holds no field names, so one read out of
   * place or of the wrong kind shifts every value after it.
   */
  protected AssetDetailsData(Parcel in) {
    audioBufferProgress = in.readFloat();
    audioProgress = in.readFloat();
    audioProgressSec = in.readInt();
    audioProgressTotalSec = in.readInt();
    // Strings follow the audio values; readString gives back null where writeString was given
    // null.
    path = in.readString();
    playlistAssetMasterId = in.readString();
    pageCategoryId = in.readString();
    castFirstName = in.readString();
    castLastName = in.readString();
    shortDescription = in.readString();
    description = in.readString();
    verticalFileName = in.readString();
    verticalFilePath = in.readString();
    horizontalFileName = in.readString();
    horizontalFilePath = in.readString();
    uploadVerticalImage = in.readString();
    uploadHorizontalImage = in.readString();
    type = in.readString();
    title = in.readString();
    isActive = in.readString();
    adlmId = in.readString();
    deviceName = in.readString();
    vodOrLivePosterImageFileName = in.readString();
    vodOrLivePosterImageFilePath = in.readString();
    vodClosedCaptionFileName = in.readString();
    vodClosedCaptionFilePath = in.readString();
    langaugeId = in.readString();
    langaugeName = in.readString();
    langaugeCode = in.readString();
    dtypeId = in.readString();
    langId = in.readString();
    exclusionText = in.readString();
    sameForAllZone = in.readString();
    sameForAllProductType = in.readString();
    displayIndexing = in.readString();
    label = in.readString();
    airStartDate = in.readString();
    airEndDate = in.readString();
    offlineDownload = in.readString();
    mapTrailerVideo = in.readString();
    seoTitle = in.readString();
    seoKeyword = in.readString();
    seoDescription = in.readString();
    contentType = in.readString();
    ingestionType = in.readString();
    assetType = in.readString();
    vodOrLivePosterImage = in.readString();
    vodAssetTitle = in.readString();
    vodClosedCaption = in.readString();
    vodIsDrm = in.readString();
    vodAssetDesc = in.readString();
    vodOrLiveAdServer = in.readString();
    vodPreRollAds = in.readString();
    vodPostRollAds = in.readString();
    copyrightText = in.readString();
    liveType = in.readString();
    liveVirtualChannelId = in.readString();
    liveEventId = in.readString();
    epgUrl = in.readString();
    hlsUrl = in.readString();
    lyrics = in.readString();
    duration = in.readString();
    bookmarkDuration = in.readString();
    // readList appends into an existing list, so a new ArrayList is created first. A list written
    // as null reads back as an empty list rather than null.
    assetGroupClassification = new ArrayList<>();
    // Object is loaded by the bootstrap loader, so getClassLoader returns null here and the choice
    // of loader is left to Parcel.
    in.readList(assetGroupClassification, Object.class.getClassLoader());
    // writeValue tags each value with its type, and readValue undoes that, so a null Integer comes
    // back as null. The cast holds because only an Integer or null was written at this position.
    certificationMappedCount = (Integer) in.readValue(Integer.class.getClassLoader());
    certification = new ArrayList<>();
    in.readList(certification, Object.class.getClassLoader());
    // playbackUrl sits between the certification list and the counters, matching the write order;
    // moving it on only one side would misalign every later field.
    playbackUrl = in.readString();
    ratingCount = (Integer) in.readValue(Integer.class.getClassLoader());
    totalRating = (Integer) in.readValue(Integer.class.getClassLoader());
    userTotalRating = (Integer) in.readValue(Integer.class.getClassLoader());
    likeCount = (Integer) in.readValue(Integer.class.getClassLoader());
    isUserLikes = (Integer) in.readValue(Integer.class.getClassLoader());
    watchedCount = (Integer) in.readValue(Integer.class.getClassLoader());
    isUserWatched = (Integer) in.readValue(Integer.class.getClassLoader());
    primaryNavigationMappedCount = (Integer) in.readValue(Integer.class.getClassLoader());
    menuCategoryMappedCount = (Integer) in.readValue(Integer.class.getClassLoader());
    genreMappedCount = (Integer) in.readValue(Integer.class.getClassLoader());
    assetGroupMappedCount = (Integer) in.readValue(Integer.class.getClassLoader());
    averageRating = (Integer) in.readValue(Integer.class.getClassLoader());
    // Same fresh-list pattern as above, for the two lists written after averageRating.
    menuCategory = new ArrayList<>();
    in.readList(menuCategory, Object.class.getClassLoader());
    assetGroup = new ArrayList<>();
    in.readList(assetGroup, Object.class.getClassLoader());
    firstName = in.readString();
    lastName = in.readString();
    // Passes CastCharacterData's own loader so Parcel can resolve that class when it recreates the
    // list's elements.
    character = new ArrayList<>();
    in.readList(character, CastCharacterData.class.getClassLoader());
  }

  public String getIsButtonRequired() {
    return isButtonRequired;
  }

  public void setIsButtonRequired(String isButtonRequired) {
    this.isButtonRequired = isButtonRequired;
  }

  /**
   * Returns the value bound to the key likecount, not the one from likeCount.
   */
  public Integer getLiveLikecount() {
    return liveLikecount;
  }

  public void setLiveLikecount(Integer liveLikecount) {
    this.liveLikecount = liveLikecount;
  }

  public String getPlaylistAssetMasterId() {
    return playlistAssetMasterId;
  }

  public void setPlaylistAssetMasterId(String playlistAssetMasterId) {
    this.playlistAssetMasterId = playlistAssetMasterId;
  }

  public Integer getUserTotalRating() {
    return userTotalRating;
  }

  public void setUserTotalRating(Integer userTotalRating) {
    this.userTotalRating = userTotalRating;
  }

  public Bitmap getCover(Context context) {
    return null;
  }

  /**
   * Returns the equality key, which is null when the JSON had no path.
   */
  public String getPath() {
    return path;
  }

  /**
   * Changing path changes equals and hashCode. An instance held in a HashSet, or used as a HashMap
   * key, must be removed before the change and added back after, or lookups will miss it.
   */
  public void setPath(String path) {
    this.path = path;
  }

  public String getPageCategoryId() {
    return pageCategoryId;
  }

  public void setPageCategoryId(String pageCategoryId) {
    this.pageCategoryId = pageCategoryId;
  }

  public String getCastFirstName() {
    return castFirstName;
  }

  public void setCastFirstName(String castFirstName) {
    this.castFirstName = castFirstName;
  }

  public String getCastLastName() {
    return castLastName;
  }

  public void setCastLastName(String castLastName) {
    this.castLastName = castLastName;
  }

  public String getShortDescription() {
    return shortDescription;
  }

  public void setShortDescription(String shortDescription) {
    this.shortDescription = shortDescription;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getVerticalFileName() {
    return verticalFileName;
  }

  public void setVerticalFileName(String verticalFileName) {
    this.verticalFileName = verticalFileName;
  }

  public String getVerticalFilePath() {
    return verticalFilePath;
  }

  public void setVerticalFilePath(String verticalFilePath) {
    this.verticalFilePath = verticalFilePath;
  }

  public String getHorizontalFileName() {
    return horizontalFileName;
  }

  public void setHorizontalFileName(String horizontalFileName) {
    this.horizontalFileName = horizontalFileName;
  }

  public String getHorizontalFilePath() {
    return horizontalFilePath;
  }

  public void setHorizontalFilePath(String horizontalFilePath) {
    this.horizontalFilePath = horizontalFilePath;
  }

  public String getUploadVerticalImage() {
    return uploadVerticalImage;
  }

  public void setUploadVerticalImage(String uploadVerticalImage) {
    this.uploadVerticalImage = uploadVerticalImage;
  }

  public String getUploadHorizontalImage() {
    return uploadHorizontalImage;
  }

  public void setUploadHorizontalImage(String uploadHorizontalImage) {
    this.uploadHorizontalImage = uploadHorizontalImage;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getIsActive() {
    return isActive;
  }

  public void setIsActive(String isActive) {
    this.isActive = isActive;
  }

  public String getAdlmId() {
    return adlmId;
  }

  public void setAdlmId(String adlmId) {
    this.adlmId = adlmId;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public String getVodOrLivePosterImageFileName() {
    return vodOrLivePosterImageFileName;
  }

  public void setVodOrLivePosterImageFileName(String vodOrLivePosterImageFileName) {
    this.vodOrLivePosterImageFileName = vodOrLivePosterImageFileName;
  }

  public String getVodOrLivePosterImageFilePath() {
    return vodOrLivePosterImageFilePath;
  }

  public void setVodOrLivePosterImageFilePath(String vodOrLivePosterImageFilePath) {
    this.vodOrLivePosterImageFilePath = vodOrLivePosterImageFilePath;
  }

  public String getVodClosedCaptionFileName() {
    return vodClosedCaptionFileName;
  }

  public void setVodClosedCaptionFileName(String vodClosedCaptionFileName) {
    this.vodClosedCaptionFileName = vodClosedCaptionFileName;
  }

  public String getVodClosedCaptionFilePath() {
    return vodClosedCaptionFilePath;
  }

  public void setVodClosedCaptionFilePath(String vodClosedCaptionFilePath) {
    this.vodClosedCaptionFilePath = vodClosedCaptionFilePath;
  }

  public String getLangaugeId() {
    return langaugeId;
  }

  public void setLangaugeId(String langaugeId) {
    this.langaugeId = langaugeId;
  }

  public String getLangaugeName() {
    return langaugeName;
  }

  public void setLangaugeName(String langaugeName) {
    this.langaugeName = langaugeName;
  }

  public String getLangaugeCode() {
    return langaugeCode;
  }

  public void setLangaugeCode(String langaugeCode) {
    this.langaugeCode = langaugeCode;
  }

  public String getDtypeId() {
    return dtypeId;
  }

  public void setDtypeId(String dtypeId) {
    this.dtypeId = dtypeId;
  }

  public String getLangId() {
    return langId;
  }

  public void setLangId(String langId) {
    this.langId = langId;
  }

  public String getExclusionText() {
    return exclusionText;
  }

  public void setExclusionText(String exclusionText) {
    this.exclusionText = exclusionText;
  }

  public String getSameForAllZone() {
    return sameForAllZone;
  }

  public void setSameForAllZone(String sameForAllZone) {
    this.sameForAllZone = sameForAllZone;
  }

  public String getSameForAllProductType() {
    return sameForAllProductType;
  }

  public void setSameForAllProductType(String sameForAllProductType) {
    this.sameForAllProductType = sameForAllProductType;
  }

  public String getDisplayIndexing() {
    return displayIndexing;
  }

  public void setDisplayIndexing(String displayIndexing) {
    this.displayIndexing = displayIndexing;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getAirStartDate() {
    return airStartDate;
  }

  public void setAirStartDate(String airStartDate) {
    this.airStartDate = airStartDate;
  }

  public String getAirEndDate() {
    return airEndDate;
  }

  public void setAirEndDate(String airEndDate) {
    this.airEndDate = airEndDate;
  }

  public String getOfflineDownload() {
    return offlineDownload;
  }

  public void setOfflineDownload(String offlineDownload) {
    this.offlineDownload = offlineDownload;
  }

  public String getMapTrailerVideo() {
    return mapTrailerVideo;
  }

  public void setMapTrailerVideo(String mapTrailerVideo) {
    this.mapTrailerVideo = mapTrailerVideo;
  }

  public String getSeoTitle() {
    return seoTitle;
  }

  public void setSeoTitle(String seoTitle) {
    this.seoTitle = seoTitle;
  }

  public String getSeoKeyword() {
    return seoKeyword;
  }

  public void setSeoKeyword(String seoKeyword) {
    this.seoKeyword = seoKeyword;
  }

  public String getSeoDescription() {
    return seoDescription;
  }

  public void setSeoDescription(String seoDescription) {
    this.seoDescription = seoDescription;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public String getIngestionType() {
    return ingestionType;
  }

  public void setIngestionType(String ingestionType) {
    this.ingestionType = ingestionType;
  }

  public String getAssetType() {
    return assetType;
  }

  public void setAssetType(String assetType) {
    this.assetType = assetType;
  }

  public String getVodOrLivePosterImage() {
    return vodOrLivePosterImage;
  }

  public void setVodOrLivePosterImage(String vodOrLivePosterImage) {
    this.vodOrLivePosterImage = vodOrLivePosterImage;
  }

  public String getVodAssetTitle() {
    return vodAssetTitle;
  }

  public void setVodAssetTitle(String vodAssetTitle) {
    this.vodAssetTitle = vodAssetTitle;
  }

  public String getVodClosedCaption() {
    return vodClosedCaption;
  }

  public void setVodClosedCaption(String vodClosedCaption) {
    this.vodClosedCaption = vodClosedCaption;
  }

  public String getVodIsDrm() {
    return vodIsDrm;
  }

  public void setVodIsDrm(String vodIsDrm) {
    this.vodIsDrm = vodIsDrm;
  }

  public String getVodAssetDesc() {
    return vodAssetDesc;
  }

  public void setVodAssetDesc(String vodAssetDesc) {
    this.vodAssetDesc = vodAssetDesc;
  }

  public String getVodOrLiveAdServer() {
    return vodOrLiveAdServer;
  }

  public void setVodOrLiveAdServer(String vodOrLiveAdServer) {
    this.vodOrLiveAdServer = vodOrLiveAdServer;
  }

  public String getVodPreRollAds() {
    return vodPreRollAds;
  }

  public void setVodPreRollAds(String vodPreRollAds) {
    this.vodPreRollAds = vodPreRollAds;
  }

  public String getVodPostRollAds() {
    return vodPostRollAds;
  }

  public void setVodPostRollAds(String vodPostRollAds) {
    this.vodPostRollAds = vodPostRollAds;
  }

  public String getCopyrightText() {
    return copyrightText;
  }

  public void setCopyrightText(String copyrightText) {
    this.copyrightText = copyrightText;
  }

  public String getLiveType() {
    return liveType;
  }

  public void setLiveType(String liveType) {
    this.liveType = liveType;
  }

  public String getLiveVirtualChannelId() {
    return liveVirtualChannelId;
  }

  public void setLiveVirtualChannelId(String liveVirtualChannelId) {
    this.liveVirtualChannelId = liveVirtualChannelId;
  }

  public String getLiveEventId() {
    return liveEventId;
  }

  public void setLiveEventId(String liveEventId) {
    this.liveEventId = liveEventId;
  }

  public String getEpgUrl() {
    return epgUrl;
  }

  public void setEpgUrl(String epgUrl) {
    this.epgUrl = epgUrl;
  }

  public String getHlsUrl() {
    return hlsUrl;
  }

  public void setHlsUrl(String hlsUrl) {
    this.hlsUrl = hlsUrl;
  }

  public String getLyrics() {
    return lyrics;
  }

  public void setLyrics(String lyrics) {
    this.lyrics = lyrics;
  }

  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public String getBookmarkDuration() {
    return bookmarkDuration;
  }

  public void setBookmarkDuration(String bookmarkDuration) {
    this.bookmarkDuration = bookmarkDuration;
  }

  /**
   * Returns the stored list itself, not a copy, so changes made through it show up in this object.
   */
  public List<GenreData> getGenre() {
    return genre;
  }

  /**
   * Stores the caller's list by reference without copying, so the caller's later changes also
   * change this object; null is accepted.
   */
  public void setGenre(List<GenreData> genre) {
    this.genre = genre;
  }

  public List<Object> getAssetGroupClassification() {
    return assetGroupClassification;
  }

  public void setAssetGroupClassification(List<Object> assetGroupClassification) {
    this.assetGroupClassification = assetGroupClassification;
  }

  /**
   * May be null; see the note on the Integer fields.
   */
  public Integer getCertificationMappedCount() {
    return certificationMappedCount;
  }

  public void setCertificationMappedCount(Integer certificationMappedCount) {
    this.certificationMappedCount = certificationMappedCount;
  }

  public List<Object> getCertification() {
    return certification;
  }

  public void setCertification(List<Object> certification) {
    this.certification = certification;
  }

  public String getPlaybackUrl() {
    return playbackUrl;
  }

  public void setPlaybackUrl(String playbackUrl) {
    this.playbackUrl = playbackUrl;
  }

  public Integer getRatingCount() {
    return ratingCount;
  }

  public void setRatingCount(Integer ratingCount) {
    this.ratingCount = ratingCount;
  }

  public Integer getTotalRating() {
    return totalRating;
  }

  public void setTotalRating(Integer totalRating) {
    this.totalRating = totalRating;
  }

  /**
   * Count from the key likeCount; getLiveLikecount returns the one from likecount.
   */
  public Integer getLikeCount() {
    return likeCount;
  }

  public void setLikeCount(Integer likeCount) {
    this.likeCount = likeCount;
  }

  public Integer getIsUserLikes() {
    return isUserLikes;
  }

  public void setIsUserLikes(Integer isUserLikes) {
    this.isUserLikes = isUserLikes;
  }

  public Integer getWatchedCount() {
    return watchedCount;
  }

  public void setWatchedCount(Integer watchedCount) {
    this.watchedCount = watchedCount;
  }

  public Integer getIsUserWatched() {
    return isUserWatched;
  }

  public void setIsUserWatched(Integer isUserWatched) {
    this.isUserWatched = isUserWatched;
  }

  public Integer getPrimaryNavigationMappedCount() {
    return primaryNavigationMappedCount;
  }

  public void setPrimaryNavigationMappedCount(Integer primaryNavigationMappedCount) {
    this.primaryNavigationMappedCount = primaryNavigationMappedCount;
  }

  public Integer getMenuCategoryMappedCount() {
    return menuCategoryMappedCount;
  }

  public void setMenuCategoryMappedCount(Integer menuCategoryMappedCount) {
    this.menuCategoryMappedCount = menuCategoryMappedCount;
  }

  public Integer getGenreMappedCount() {
    return genreMappedCount;
  }

  public void setGenreMappedCount(Integer genreMappedCount) {
    this.genreMappedCount = genreMappedCount;
  }

  public Integer getAssetGroupMappedCount() {
    return assetGroupMappedCount;
  }

  public void setAssetGroupMappedCount(Integer assetGroupMappedCount) {
    this.assetGroupMappedCount = assetGroupMappedCount;
  }

  public Integer getAverageRating() {
    return averageRating;
  }

  public void setAverageRating(Integer averageRating) {
    this.averageRating = averageRating;
  }

  /**
   * Like the other list getters, this returns the live list or null. The Parcel constructor never
   * assigns this field.
   */
  public List<PrimaryNavigationData> getPrimaryNavigation() {
    return primaryNavigation;
  }

  public void setPrimaryNavigation(List<PrimaryNavigationData> primaryNavigation) {
    this.primaryNavigation = primaryNavigation;
  }

  public List<Object> getMenuCategory() {
    return menuCategory;
  }

  public void setMenuCategory(List<Object> menuCategory) {
    this.menuCategory = menuCategory;
  }

  public List<Object> getAssetGroup() {
    return assetGroup;
  }

  public void setAssetGroup(List<Object> assetGroup) {
    this.assetGroup = assetGroup;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  /**
   * Returns the live character list. After a Parcel round trip it is a non-null ArrayList, even if
   * it was null before.
   */
  public List<CastCharacterData> getCharacter() {
    return character;
  }

  public void setCharacter(List<CastCharacterData> character) {
    this.character = character;
  }

  /**
   * Returns 0 because no file descriptors are written; this value is the flag that Parcel reads
   * for that case.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the fields in a fixed order that the Parcel constructor reads back one for one. Adding
   * a field means inserting a write here and the matching read at the same position there. Only
   * the fields written here survive the round trip, and flags is not consulted.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The primitive audio values go first, using writeFloat and writeInt since they cannot be
    // null.
    dest.writeFloat(audioBufferProgress);
    dest.writeFloat(audioProgress);
    dest.writeInt(audioProgressSec);
    dest.writeInt(audioProgressTotalSec);
    // writeString accepts null, so strings missing from the JSON pass through unchanged.
    dest.writeString(path);
    dest.writeString(playlistAssetMasterId);
    dest.writeString(pageCategoryId);
    dest.writeString(castFirstName);
    dest.writeString(castLastName);
    dest.writeString(shortDescription);
    dest.writeString(description);
    dest.writeString(verticalFileName);
    dest.writeString(verticalFilePath);
    dest.writeString(horizontalFileName);
    dest.writeString(horizontalFilePath);
    dest.writeString(uploadVerticalImage);
    dest.writeString(uploadHorizontalImage);
    dest.writeString(type);
    dest.writeString(title);
    dest.writeString(isActive);
    dest.writeString(adlmId);
    dest.writeString(deviceName);
    dest.writeString(vodOrLivePosterImageFileName);
    dest.writeString(vodOrLivePosterImageFilePath);
    dest.writeString(vodClosedCaptionFileName);
    dest.writeString(vodClosedCaptionFilePath);
    dest.writeString(langaugeId);
    dest.writeString(langaugeName);
    dest.writeString(langaugeCode);
    dest.writeString(dtypeId);
    dest.writeString(langId);
    dest.writeString(exclusionText);
    dest.writeString(sameForAllZone);
    dest.writeString(sameForAllProductType);
    dest.writeString(displayIndexing);
    dest.writeString(label);
    dest.writeString(airStartDate);
    dest.writeString(airEndDate);
    dest.writeString(offlineDownload);
    dest.writeString(mapTrailerVideo);
    dest.writeString(seoTitle);
    dest.writeString(seoKeyword);
    dest.writeString(seoDescription);
    dest.writeString(contentType);
    dest.writeString(ingestionType);
    dest.writeString(assetType);
    dest.writeString(vodOrLivePosterImage);
    dest.writeString(vodAssetTitle);
    dest.writeString(vodClosedCaption);
    dest.writeString(vodIsDrm);
    dest.writeString(vodAssetDesc);
    dest.writeString(vodOrLiveAdServer);
    dest.writeString(vodPreRollAds);
    dest.writeString(vodPostRollAds);
    dest.writeString(copyrightText);
    dest.writeString(liveType);
    dest.writeString(liveVirtualChannelId);
    dest.writeString(liveEventId);
    dest.writeString(epgUrl);
    dest.writeString(hlsUrl);
    dest.writeString(lyrics);
    dest.writeString(duration);
    dest.writeString(bookmarkDuration);
    // writeList writes the size and then each element through writeValue, so every element must be
    // a type Parcel can write. The constructor reads this list right after bookmarkDuration.
    dest.writeList(assetGroupClassification);
    // writeValue rather than writeInt because these Integer fields may be null; writeInt would
    // unbox and throw on null.
    dest.writeValue(certificationMappedCount);
    dest.writeList(certification);
    dest.writeString(playbackUrl);
    dest.writeValue(ratingCount);
    dest.writeValue(totalRating);
    dest.writeValue(userTotalRating);
    dest.writeValue(likeCount);
    dest.writeValue(isUserLikes);
    dest.writeValue(watchedCount);
    dest.writeValue(isUserWatched);
    dest.writeValue(primaryNavigationMappedCount);
    dest.writeValue(menuCategoryMappedCount);
    dest.writeValue(genreMappedCount);
    dest.writeValue(assetGroupMappedCount);
    dest.writeValue(averageRating);
    // These two lists come after the counters and before the names, the same position they have in
    // the constructor.
    dest.writeList(menuCategory);
    dest.writeList(assetGroup);
    dest.writeString(firstName);
    dest.writeString(lastName);
    // character is written last, so the constructor reads it last; anything added after it must be
    // read after it too.
    dest.writeList(character);
  }

  /**
   * Android looks up this public static field by the name CREATOR to rebuild instances, for
   * example when reading an AssetDetailsData back from a Bundle or Intent extra, so the name must
   * stay as it is.
   */
  public static final Creator<AssetDetailsData> CREATOR = new Creator<AssetDetailsData>() {
    @Override
    public AssetDetailsData createFromParcel(Parcel in) {
      // Delegates to the protected constructor, which this nested anonymous class can reach.
      return new AssetDetailsData(in);
    }

    @Override
    public AssetDetailsData[] newArray(int size) {
      // Returns an array of nulls of the given size; Parcel calls this when it reads a typed array
      // and then fills the slots.
      return new AssetDetailsData[size];
    }
  };
}
