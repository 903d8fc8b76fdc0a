/*
 * Models the JSON reply to a heartbeat request as a tree of Gson-bound objects: success, message
 * and a Data payload at the root, with Data holding the stream details and two nested status
 * documents. Gson fills each field by the exact, case-sensitive key in its @SerializedName, so
 * Java names and JSON names may differ. Under awsStatus the path runs Data, AwsStatus, a list of
 * Task, then Attachment, Container and Overrides. Under networkStatus it runs to a list of
 * NetworkInterface, a class also reached from Container. No method does more than read or write
 * one field, and a key missing from the JSON leaves its field null.
 */
package com.ixtania.artistaloud.data.models.artist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root object Gson builds from the response body. Every nested type below is a non-static inner
 * class, so code that builds one by hand needs an instance of this class first, as in response.new
 * Data().
 */
public class GetHeartbeatRmtpUrlResponse {

    /**
     * Null when "data" is absent or JSON null. A chain such as getData().getRtmpUrl() throws
     * NullPointerException in that case, so callers check this first.
     */
    @SerializedName("data")
    private Data mData;
    @SerializedName("message")
    private String mMessage;
    /**
     * A boxed Boolean, so an absent "success" key yields null rather than false. Unboxing it
     * directly, as in if (getSuccess()), throws NullPointerException in that case.
     */
    @SerializedName("success")
    private Boolean mSuccess;

    /**
     * Returns the held Data instance itself, not a copy, so changes made through it alter this
     * response.
     */
    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        mSuccess = success;
    }


    /**
     * Public address details, referenced from both NetworkInterface and PrivateIpAddress, so a key
     * added here is read in both places. Keys are capitalised: "PublicIp" fills mPublicIp, but
     * "publicIp" would be ignored.
     */
    public class Association {

        @SerializedName("IpOwnerId")
        private String mIpOwnerId;
        @SerializedName("PublicDnsName")
        private String mPublicDnsName;
        @SerializedName("PublicIp")
        private String mPublicIp;

        public String getIpOwnerId() {
            return mIpOwnerId;
        }

        public void setIpOwnerId(String ipOwnerId) {
            mIpOwnerId = ipOwnerId;
        }

        public String getPublicDnsName() {
            return mPublicDnsName;
        }

        public void setPublicDnsName(String publicDnsName) {
            mPublicDnsName = publicDnsName;
        }

        public String getPublicIp() {
            return mPublicIp;
        }

        public void setPublicIp(String publicIp) {
            mPublicIp = publicIp;
        }

    }

    /**
     * Covers two JSON shapes at once. The capitalised keys (AttachTime, AttachmentId,
     * DeleteOnTermination, DeviceIndex, InstanceOwnerId) match the object under a network
     * interface's "Attachment". The lower-case keys (details, id, status, type) match entries of a
     * task's "attachments" list. Whichever shape is read, the other group stays null; for example,
     * {"id":"a1","type":"t"} fills only mId and mType.
     */
    public class Attachment {

        /**
         * Kept as the raw text from the JSON; nothing here parses it into a date.
         */
        @SerializedName("AttachTime")
        private String mAttachTime;
        @SerializedName("AttachmentId")
        private String mAttachmentId;
        /**
         * Null, not false, when the key is absent, so unboxing needs a null check.
         */
        @SerializedName("DeleteOnTermination")
        private Boolean mDeleteOnTermination;
        /**
         * Name/value pairs of a task attachment. getDetails returns this same list, so adding to
         * it changes the model.
         */
        @SerializedName("details")
        private List<Detail> mDetails;
        /**
         * A JSON 0 maps to 0L and an absent key to null. A fractional value such as 1.5 cannot be
         * read as a Long, and the whole parse fails.
         */
        @SerializedName("DeviceIndex")
        private Long mDeviceIndex;
        @SerializedName("id")
        private String mId;
        @SerializedName("InstanceOwnerId")
        private String mInstanceOwnerId;
        @SerializedName("status")
        private String mStatus;
        @SerializedName("type")
        private String mType;

        public String getAttachTime() {
            return mAttachTime;
        }

        public void setAttachTime(String attachTime) {
            mAttachTime = attachTime;
        }

        public String getAttachmentId() {
            return mAttachmentId;
        }

        public void setAttachmentId(String attachmentId) {
            mAttachmentId = attachmentId;
        }

        public Boolean getDeleteOnTermination() {
            return mDeleteOnTermination;
        }

        public void setDeleteOnTermination(Boolean deleteOnTermination) {
            mDeleteOnTermination = deleteOnTermination;
        }

        public List<Detail> getDetails() {
            return mDetails;
        }

        public void setDetails(List<Detail> details) {
            mDetails = details;
        }

        public Long getDeviceIndex() {
            return mDeviceIndex;
        }

        public void setDeviceIndex(Long deviceIndex) {
            mDeviceIndex = deviceIndex;
        }

        public String getId() {
            return mId;
        }

        public void setId(String id) {
            mId = id;
        }

        public String getInstanceOwnerId() {
            return mInstanceOwnerId;
        }

        public void setInstanceOwnerId(String instanceOwnerId) {
            mInstanceOwnerId = instanceOwnerId;
        }

        public String getStatus() {
            return mStatus;
        }

        public void setStatus(String status) {
            mStatus = status;
        }

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            mType = type;
        }

    }

    /**
     * Holds the "tasks" and "failures" arrays of the status document under Data.awsStatus. Each
     * Task in the list is the entry point to the Attachment, Container and Overrides types.
     */
    public class AwsStatus {

        /**
         * Elements are untyped. Gson's Object adapter turns each element into a Map, List, String,
         * Double, Boolean or null according to its JSON type, so {"reason":"x"} arrives as a map
         * with the key "reason".
         */
        @SerializedName("failures")
        private List<Object> mFailures;
        @SerializedName("tasks")
        private List<Task> mTasks;

        public List<Object> getFailures() {
            return mFailures;
        }

        public void setFailures(List<Object> failures) {
            mFailures = failures;
        }

        public List<Task> getTasks() {
            return mTasks;
        }

        public void setTasks(List<Task> tasks) {
            mTasks = tasks;
        }

    }

    /**
     * One container entry of a Task. Its keys are lower camel case, unlike the capitalised keys of
     * NetworkStatus.
     */
    public class Container {

        @SerializedName("containerArn")
        private String mContainerArn;
        /**
         * Held as text. A JSON number such as 256 still reads, arriving as the string "256", so
         * comparisons must use strings or parse first.
         */
        @SerializedName("cpu")
        private String mCpu;
        @SerializedName("healthStatus")
        private String mHealthStatus;
        @SerializedName("image")
        private String mImage;
        @SerializedName("imageDigest")
        private String mImageDigest;
        @SerializedName("lastStatus")
        private String mLastStatus;
        @SerializedName("name")
        private String mName;
        /**
         * Untyped list; elements arrive as Gson's generic maps and lists.
         */
        @SerializedName("networkBindings")
        private List<Object> mNetworkBindings;
        /**
         * Uses the same NetworkInterface class as NetworkStatus. NetworkInterface declares the
         * lower-case keys attachmentId and privateIpv4Address as well as capitalised ones, so
         * whichever of these keys an entry carries gets filled.
         */
        @SerializedName("networkInterfaces")
        private List<NetworkInterface> mNetworkInterfaces;
        @SerializedName("runtimeId")
        private String mRuntimeId;
        /**
         * Same key spelling as Task's "taskArn", which lets a container be matched to its task by
         * string equality.
         */
        @SerializedName("taskArn")
        private String mTaskArn;

        public String getContainerArn() {
            return mContainerArn;
        }

        public void setContainerArn(String containerArn) {
            mContainerArn = containerArn;
        }

        public String getCpu() {
            return mCpu;
        }

        public void setCpu(String cpu) {
            mCpu = cpu;
        }

        public String getHealthStatus() {
            return mHealthStatus;
        }

        public void setHealthStatus(String healthStatus) {
            mHealthStatus = healthStatus;
        }

        public String getImage() {
            return mImage;
        }

        public void setImage(String image) {
            mImage = image;
        }

        public String getImageDigest() {
            return mImageDigest;
        }

        public void setImageDigest(String imageDigest) {
            mImageDigest = imageDigest;
        }

        public String getLastStatus() {
            return mLastStatus;
        }

        public void setLastStatus(String lastStatus) {
            mLastStatus = lastStatus;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public List<Object> getNetworkBindings() {
            return mNetworkBindings;
        }

        public void setNetworkBindings(List<Object> networkBindings) {
            mNetworkBindings = networkBindings;
        }

        public List<NetworkInterface> getNetworkInterfaces() {
            return mNetworkInterfaces;
        }

        public void setNetworkInterfaces(List<NetworkInterface> networkInterfaces) {
            mNetworkInterfaces = networkInterfaces;
        }

        public String getRuntimeId() {
            return mRuntimeId;
        }

        public void setRuntimeId(String runtimeId) {
            mRuntimeId = runtimeId;
        }

        public String getTaskArn() {
            return mTaskArn;
        }

        public void setTaskArn(String taskArn) {
            mTaskArn = taskArn;
        }

    }

    /**
     * Pairs a container name with the environment entries applied to it, read from
     * Overrides.containerOverrides.
     */
    public class ContainerOverride {

        @SerializedName("environment")
        private List<Environment> mEnvironment;
        @SerializedName("name")
        private String mName;

        public List<Environment> getEnvironment() {
            return mEnvironment;
        }

        public void setEnvironment(List<Environment> environment) {
            mEnvironment = environment;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

    }

    /**
     * Keys here mix snake_case (cast_id, rtmp_key, task_arn, user_id) and camelCase (awsStatus,
     * rtmpUrl, socketIODestination). Each field must keep its annotation string exactly; renaming
     * a Java field is harmless, but editing the string stops the value from being read.
     */
    public class Data {

        @SerializedName("awsStatus")
        private AwsStatus mAwsStatus;
        /**
         * Declared as Object, so Gson's Object adapter picks the type. A JSON 42 becomes Double
         * 42.0, "42" stays the String "42", and null stays null, so callers check the type before
         * casting.
         */
        @SerializedName("cast_id")
        private Object mCastId;
        @SerializedName("cluster_arn")
        private String mClusterArn;
        @SerializedName("created")
        private String mCreated;
        /**
         * Must arrive as a JSON string and is held unparsed. If an object came in its place, Gson
         * could not read it as a String, and parsing the whole response would fail with
         * JsonSyntaxException.
         */
        @SerializedName("ecs_res_json")
        private String mEcsResJson;
        /**
         * Long, so a numeric id such as 7 reads as 7L, while a missing key gives null.
         */
        @SerializedName("id")
        private Long mId;
        /**
         * Held as a Long, not a Boolean: a numeric flag such as 1 reads as 1L. A JSON true here
         * would fail, since Gson's Long reader does not accept booleans. Callers compare the
         * number, for example getIsLive() != null && getIsLive() == 1L.
         */
        @SerializedName("is_live")
        private Long mIsLive;
        @SerializedName("networkStatus")
        private NetworkStatus mNetworkStatus;
        /**
         * The key and the URL below are separate fields; nothing in this class joins them into one
         * publish address.
         */
        @SerializedName("rtmp_key")
        private String mRtmpKey;
        @SerializedName("rtmpUrl")
        private String mRtmpUrl;
        @SerializedName("socketIODestination")
        private String mSocketIODestination;
        /**
         * Snake-case "task_arn" at this level, while Task uses "taskArn". The two are distinct
         * fields filled from different parts of the JSON.
         */
        @SerializedName("task_arn")
        private String mTaskArn;
        @SerializedName("task_definition_arn")
        private String mTaskDefinitionArn;
        @SerializedName("uplynk_guid")
        private String mUplynkGuid;
        /**
         * Like mEcsResJson, this is kept as unparsed text and must arrive as a JSON string.
         */
        @SerializedName("uplynk_res_json")
        private String mUplynkResJson;
        /**
         * Long, null when absent; unboxing into a long needs a null check.
         */
        @SerializedName("user_id")
        private Long mUserId;

        public AwsStatus getAwsStatus() {
            return mAwsStatus;
        }

        public void setAwsStatus(AwsStatus awsStatus) {
            mAwsStatus = awsStatus;
        }

        public Object getCastId() {
            return mCastId;
        }

        public void setCastId(Object castId) {
            mCastId = castId;
        }

        public String getClusterArn() {
            return mClusterArn;
        }

        public void setClusterArn(String clusterArn) {
            mClusterArn = clusterArn;
        }

        public String getCreated() {
            return mCreated;
        }

        public void setCreated(String created) {
            mCreated = created;
        }

        public String getEcsResJson() {
            return mEcsResJson;
        }

        public void setEcsResJson(String ecsResJson) {
            mEcsResJson = ecsResJson;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public Long getIsLive() {
            return mIsLive;
        }

        public void setIsLive(Long isLive) {
            mIsLive = isLive;
        }

        public NetworkStatus getNetworkStatus() {
            return mNetworkStatus;
        }

        public void setNetworkStatus(NetworkStatus networkStatus) {
            mNetworkStatus = networkStatus;
        }

        public String getRtmpKey() {
            return mRtmpKey;
        }

        public void setRtmpKey(String rtmpKey) {
            mRtmpKey = rtmpKey;
        }

        public String getRtmpUrl() {
            return mRtmpUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            mRtmpUrl = rtmpUrl;
        }

        public String getSocketIODestination() {
            return mSocketIODestination;
        }

        public void setSocketIODestination(String socketIODestination) {
            mSocketIODestination = socketIODestination;
        }

        public String getTaskArn() {
            return mTaskArn;
        }

        public void setTaskArn(String taskArn) {
            mTaskArn = taskArn;
        }

        public String getTaskDefinitionArn() {
            return mTaskDefinitionArn;
        }

        public void setTaskDefinitionArn(String taskDefinitionArn) {
            mTaskDefinitionArn = taskDefinitionArn;
        }

        public String getUplynkGuid() {
            return mUplynkGuid;
        }

        public void setUplynkGuid(String uplynkGuid) {
            mUplynkGuid = uplynkGuid;
        }

        public String getUplynkResJson() {
            return mUplynkResJson;
        }

        public void setUplynkResJson(String uplynkResJson) {
            mUplynkResJson = uplynkResJson;
        }

        public Long getUserId() {
            return mUserId;
        }

        public void setUserId(Long userId) {
            mUserId = userId;
        }

    }

    /**
     * Name/value pair found in Attachment.details. It has the same shape as Environment, but Gson
     * picks the class from the declared element type, so the two never mix.
     */
    public class Detail {

        @SerializedName("name")
        private String mName;
        @SerializedName("value")
        private String mValue;

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getValue() {
            return mValue;
        }

        public void setValue(String value) {
            mValue = value;
        }

    }

    /**
     * Name/value pair found in ContainerOverride.environment. It is distinct from Detail only by
     * where it is declared.
     */
    public class Environment {

        @SerializedName("name")
        private String mName;
        @SerializedName("value")
        private String mValue;

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getValue() {
            return mValue;
        }

        public void setValue(String value) {
            mValue = value;
        }

    }

    /**
     * Group entry of a NetworkInterface, with the capitalised keys GroupId and GroupName.
     */
    public class Group {

        @SerializedName("GroupId")
        private String mGroupId;
        @SerializedName("GroupName")
        private String mGroupName;

        public String getGroupId() {
            return mGroupId;
        }

        public void setGroupId(String groupId) {
            mGroupId = groupId;
        }

        public String getGroupName() {
            return mGroupName;
        }

        public void setGroupName(String groupName) {
            mGroupName = groupName;
        }

    }

    /**
     * One network interface, reached both from Container.networkInterfaces and from
     * NetworkStatus.NetworkInterfaces. Most keys are capitalised, but attachmentId and
     * privateIpv4Address are lower case. A given entry usually fills only the subset of keys it
     * carries, and the rest stay null.
     */
    public class NetworkInterface {

        @SerializedName("Association")
        private Association mAssociation;
        /**
         * Nested object under "Attachment", separate from the plain string key "attachmentId"
         * below. Gson fills each independently, so either, both or neither may be set.
         */
        @SerializedName("Attachment")
        private Attachment mAttachment;
        @SerializedName("attachmentId")
        private String mAttachmentId;
        @SerializedName("AvailabilityZone")
        private String mAvailabilityZone;
        @SerializedName("Description")
        private String mDescription;
        @SerializedName("Groups")
        private List<Group> mGroups;
        @SerializedName("InterfaceType")
        private String mInterfaceType;
        /**
         * Untyped list; elements arrive as Gson's generic objects.
         */
        @SerializedName("Ipv6Addresses")
        private List<Object> mIpv6Addresses;
        @SerializedName("MacAddress")
        private String mMacAddress;
        @SerializedName("NetworkInterfaceId")
        private String mNetworkInterfaceId;
        @SerializedName("OwnerId")
        private String mOwnerId;
        @SerializedName("PrivateDnsName")
        private String mPrivateDnsName;
        /**
         * Three distinct keys hold private addresses: "PrivateIpAddress" (a single string),
         * "PrivateIpAddresses" (a list of PrivateIpAddress) and "privateIpv4Address" (a lower-case
         * string). A reader wanting one address has to check whichever of them is non-null.
         */
        @SerializedName("PrivateIpAddress")
        private String mPrivateIpAddress;
        @SerializedName("PrivateIpAddresses")
        private List<PrivateIpAddress> mPrivateIpAddresses;
        @SerializedName("privateIpv4Address")
        private String mPrivateIpv4Address;
        @SerializedName("RequesterId")
        private String mRequesterId;
        /**
         * Boxed Boolean: null when absent, so a plain if on it needs a null check.
         */
        @SerializedName("RequesterManaged")
        private Boolean mRequesterManaged;
        /**
         * Boxed Boolean, as above; null unless the key is present.
         */
        @SerializedName("SourceDestCheck")
        private Boolean mSourceDestCheck;
        @SerializedName("Status")
        private String mStatus;
        @SerializedName("SubnetId")
        private String mSubnetId;
        /**
         * Untyped list; elements arrive as Gson's generic maps.
         */
        @SerializedName("TagSet")
        private List<Object> mTagSet;
        @SerializedName("VpcId")
        private String mVpcId;

        public Association getAssociation() {
            return mAssociation;
        }

        public void setAssociation(Association association) {
            mAssociation = association;
        }

        public Attachment getAttachment() {
            return mAttachment;
        }

        public void setAttachment(Attachment attachment) {
            mAttachment = attachment;
        }

        public String getAttachmentId() {
            return mAttachmentId;
        }

        public void setAttachmentId(String attachmentId) {
            mAttachmentId = attachmentId;
        }

        public String getAvailabilityZone() {
            return mAvailabilityZone;
        }

        public void setAvailabilityZone(String availabilityZone) {
            mAvailabilityZone = availabilityZone;
        }

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String description) {
            mDescription = description;
        }

        public List<Group> getGroups() {
            return mGroups;
        }

        public void setGroups(List<Group> groups) {
            mGroups = groups;
        }

        public String getInterfaceType() {
            return mInterfaceType;
        }

        public void setInterfaceType(String interfaceType) {
            mInterfaceType = interfaceType;
        }

        public List<Object> getIpv6Addresses() {
            return mIpv6Addresses;
        }

        public void setIpv6Addresses(List<Object> ipv6Addresses) {
            mIpv6Addresses = ipv6Addresses;
        }

        public String getMacAddress() {
            return mMacAddress;
        }

        public void setMacAddress(String macAddress) {
            mMacAddress = macAddress;
        }

        public String getNetworkInterfaceId() {
            return mNetworkInterfaceId;
        }

        public void setNetworkInterfaceId(String networkInterfaceId) {
            mNetworkInterfaceId = networkInterfaceId;
        }

        public String getOwnerId() {
            return mOwnerId;
        }

        public void setOwnerId(String ownerId) {
            mOwnerId = ownerId;
        }

        public String getPrivateDnsName() {
            return mPrivateDnsName;
        }

        public void setPrivateDnsName(String privateDnsName) {
            mPrivateDnsName = privateDnsName;
        }

        public String getPrivateIpAddress() {
            return mPrivateIpAddress;
        }

        public void setPrivateIpAddress(String privateIpAddress) {
            mPrivateIpAddress = privateIpAddress;
        }

        public List<PrivateIpAddress> getPrivateIpAddresses() {
            return mPrivateIpAddresses;
        }

        public void setPrivateIpAddresses(List<PrivateIpAddress> privateIpAddresses) {
            mPrivateIpAddresses = privateIpAddresses;
        }

        public String getPrivateIpv4Address() {
            return mPrivateIpv4Address;
        }

        public void setPrivateIpv4Address(String privateIpv4Address) {
            mPrivateIpv4Address = privateIpv4Address;
        }

        public String getRequesterId() {
            return mRequesterId;
        }

        public void setRequesterId(String requesterId) {
            mRequesterId = requesterId;
        }

        public Boolean getRequesterManaged() {
            return mRequesterManaged;
        }

        public void setRequesterManaged(Boolean requesterManaged) {
            mRequesterManaged = requesterManaged;
        }

        public Boolean getSourceDestCheck() {
            return mSourceDestCheck;
        }

        public void setSourceDestCheck(Boolean sourceDestCheck) {
            mSourceDestCheck = sourceDestCheck;
        }

        public String getStatus() {
            return mStatus;
        }

        public void setStatus(String status) {
            mStatus = status;
        }

        public String getSubnetId() {
            return mSubnetId;
        }

        public void setSubnetId(String subnetId) {
            mSubnetId = subnetId;
        }

        public List<Object> getTagSet() {
            return mTagSet;
        }

        public void setTagSet(List<Object> tagSet) {
            mTagSet = tagSet;
        }

        public String getVpcId() {
            return mVpcId;
        }

        public void setVpcId(String vpcId) {
            mVpcId = vpcId;
        }

    }

    /**
     * Wraps the "NetworkInterfaces" array, capitalised here unlike Container's
     * "networkInterfaces". Both feed a List of the same NetworkInterface class.
     */
    public class NetworkStatus {

        @SerializedName("NetworkInterfaces")
        private List<NetworkInterface> mNetworkInterfaces;

        public List<NetworkInterface> getNetworkInterfaces() {
            return mNetworkInterfaces;
        }

        public void setNetworkInterfaces(List<NetworkInterface> networkInterfaces) {
            mNetworkInterfaces = networkInterfaces;
        }

    }

    /**
     * Holds per-container overrides of a Task. The inference list is untyped and arrives as Gson's
     * generic objects.
     */
    public class Overrides {

        @SerializedName("containerOverrides")
        private List<ContainerOverride> mContainerOverrides;
        @SerializedName("inferenceAcceleratorOverrides")
        private List<Object> mInferenceAcceleratorOverrides;

        public List<ContainerOverride> getContainerOverrides() {
            return mContainerOverrides;
        }

        public void setContainerOverrides(List<ContainerOverride> containerOverrides) {
            mContainerOverrides = containerOverrides;
        }

        public List<Object> getInferenceAcceleratorOverrides() {
            return mInferenceAcceleratorOverrides;
        }

        public void setInferenceAcceleratorOverrides(List<Object> inferenceAcceleratorOverrides) {
            mInferenceAcceleratorOverrides = inferenceAcceleratorOverrides;
        }

    }

    /**
     * One entry of NetworkInterface.PrivateIpAddresses, optionally carrying its own Association.
     * Primary is boxed and null when absent.
     */
    public class PrivateIpAddress {

        @SerializedName("Association")
        private Association mAssociation;
        @SerializedName("Primary")
        private Boolean mPrimary;
        @SerializedName("PrivateDnsName")
        private String mPrivateDnsName;
        @SerializedName("PrivateIpAddress")
        private String mPrivateIpAddress;

        public Association getAssociation() {
            return mAssociation;
        }

        public void setAssociation(Association association) {
            mAssociation = association;
        }

        public Boolean getPrimary() {
            return mPrimary;
        }

        public void setPrimary(Boolean primary) {
            mPrimary = primary;
        }

        public String getPrivateDnsName() {
            return mPrivateDnsName;
        }

        public void setPrivateDnsName(String privateDnsName) {
            mPrivateDnsName = privateDnsName;
        }

        public String getPrivateIpAddress() {
            return mPrivateIpAddress;
        }

        public void setPrivateIpAddress(String privateIpAddress) {
            mPrivateIpAddress = privateIpAddress;
        }

    }

    /**
     * One entry of AwsStatus.tasks. Its timestamp fields (connectivityAt, createdAt,
     * pullStartedAt, pullStoppedAt, startedAt) are kept as raw strings with no date parsing, so
     * ordering them needs parsing by the caller.
     */
    public class Task {

        /**
         * Read with the lower-case Attachment keys (details, id, status, type); the capitalised
         * Attachment fields stay null for these entries.
         */
        @SerializedName("attachments")
        private List<Attachment> mAttachments;
        @SerializedName("availabilityZone")
        private String mAvailabilityZone;
        @SerializedName("clusterArn")
        private String mClusterArn;
        @SerializedName("connectivity")
        private String mConnectivity;
        @SerializedName("connectivityAt")
        private String mConnectivityAt;
        @SerializedName("containers")
        private List<Container> mContainers;
        /**
         * Held as text like Container.cpu; a JSON number is read as its string form.
         */
        @SerializedName("cpu")
        private String mCpu;
        @SerializedName("createdAt")
        private String mCreatedAt;
        @SerializedName("desiredStatus")
        private String mDesiredStatus;
        @SerializedName("group")
        private String mGroup;
        @SerializedName("healthStatus")
        private String mHealthStatus;
        @SerializedName("lastStatus")
        private String mLastStatus;
        @SerializedName("launchType")
        private String mLaunchType;
        /**
         * Text as well, so a value such as 512 arrives as "512".
         */
        @SerializedName("memory")
        private String mMemory;
        /**
         * Null when the task carries no "overrides" object, so
         * getOverrides().getContainerOverrides() needs a null check first.
         */
        @SerializedName("overrides")
        private Overrides mOverrides;
        @SerializedName("platformVersion")
        private String mPlatformVersion;
        @SerializedName("pullStartedAt")
        private String mPullStartedAt;
        @SerializedName("pullStoppedAt")
        private String mPullStoppedAt;
        @SerializedName("startedAt")
        private String mStartedAt;
        @SerializedName("tags")
        private List<Object> mTags;
        @SerializedName("taskArn")
        private String mTaskArn;
        @SerializedName("taskDefinitionArn")
        private String mTaskDefinitionArn;
        /**
         * Long; a missing key gives null, and a fractional value fails the whole parse.
         */
        @SerializedName("version")
        private Long mVersion;

        public List<Attachment> getAttachments() {
            return mAttachments;
        }

        public void setAttachments(List<Attachment> attachments) {
            mAttachments = attachments;
        }

        public String getAvailabilityZone() {
            return mAvailabilityZone;
        }

        public void setAvailabilityZone(String availabilityZone) {
            mAvailabilityZone = availabilityZone;
        }

        public String getClusterArn() {
            return mClusterArn;
        }

        public void setClusterArn(String clusterArn) {
            mClusterArn = clusterArn;
        }

        public String getConnectivity() {
            return mConnectivity;
        }

        public void setConnectivity(String connectivity) {
            mConnectivity = connectivity;
        }

        public String getConnectivityAt() {
            return mConnectivityAt;
        }

        public void setConnectivityAt(String connectivityAt) {
            mConnectivityAt = connectivityAt;
        }

        public List<Container> getContainers() {
            return mContainers;
        }

        public void setContainers(List<Container> containers) {
            mContainers = containers;
        }

        public String getCpu() {
            return mCpu;
        }

        public void setCpu(String cpu) {
            mCpu = cpu;
        }

        public String getCreatedAt() {
            return mCreatedAt;
        }

        public void setCreatedAt(String createdAt) {
            mCreatedAt = createdAt;
        }

        public String getDesiredStatus() {
            return mDesiredStatus;
        }

        public void setDesiredStatus(String desiredStatus) {
            mDesiredStatus = desiredStatus;
        }

        public String getGroup() {
            return mGroup;
        }

        public void setGroup(String group) {
            mGroup = group;
        }

        public String getHealthStatus() {
            return mHealthStatus;
        }

        public void setHealthStatus(String healthStatus) {
            mHealthStatus = healthStatus;
        }

        public String getLastStatus() {
            return mLastStatus;
        }

        public void setLastStatus(String lastStatus) {
            mLastStatus = lastStatus;
        }

        public String getLaunchType() {
            return mLaunchType;
        }

        public void setLaunchType(String launchType) {
            mLaunchType = launchType;
        }

        public String getMemory() {
            return mMemory;
        }

        public void setMemory(String memory) {
            mMemory = memory;
        }

        public Overrides getOverrides() {
            return mOverrides;
        }

        public void setOverrides(Overrides overrides) {
            mOverrides = overrides;
        }

        public String getPlatformVersion() {
            return mPlatformVersion;
        }

        public void setPlatformVersion(String platformVersion) {
            mPlatformVersion = platformVersion;
        }

        public String getPullStartedAt() {
            return mPullStartedAt;
        }

        public void setPullStartedAt(String pullStartedAt) {
            mPullStartedAt = pullStartedAt;
        }

        public String getPullStoppedAt() {
            return mPullStoppedAt;
        }

        public void setPullStoppedAt(String pullStoppedAt) {
            mPullStoppedAt = pullStoppedAt;
        }

        public String getStartedAt() {
            return mStartedAt;
        }

        public void setStartedAt(String startedAt) {
            mStartedAt = startedAt;
        }

        public List<Object> getTags() {
            return mTags;
        }

        public void setTags(List<Object> tags) {
            mTags = tags;
        }

        public String getTaskArn() {
            return mTaskArn;
        }

        public void setTaskArn(String taskArn) {
            mTaskArn = taskArn;
        }

        public String getTaskDefinitionArn() {
            return mTaskDefinitionArn;
        }

        public void setTaskDefinitionArn(String taskDefinitionArn) {
            mTaskDefinitionArn = taskDefinitionArn;
        }

        /**
         * May return null, so unboxing into a long must be guarded.
         */
        public Long getVersion() {
            return mVersion;
        }

        public void setVersion(Long version) {
            mVersion = version;
        }

    }
}
