/*
 * Stand-in for the meeting backend (not available): the in-memory state it serves from — one tenant,
 * devices and their tokens, a small room tree, users with their permissions, and meetings per room.
 */
package com.zallevan.backendstandin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendState {

    public static class Tenant {
        public int id = 1;
        public String domain = "demo";
        public String name = "Demo Co.";
        public int type = 0;
        public String key = "tk-" + UUID.randomUUID().toString().substring(0, 8);
        public String code = "DEMO01";
        public String encryptStrength = "0";
        public long licenceExpiry = System.currentTimeMillis() + 30L * 86400000L;
        /** Expiry of the tenant's O365 (Exchange) licence, sent as the room's exchangeConfig; null = none. */
        public Long o365Expiry;
        public boolean meetingSystemOn = true;
    }

    public static class Device {
        public String id;
        public int serverId;
        public String brand;
        public String token;
        public Integer roomId;
        public String doorNumber;
        public String boardStyle;
        public String localIp;
        public int versionCode;
        public int status;
        public String mqttPassword = UUID.randomUUID().toString().substring(0, 12);
        public String logUrl;
        /** Registered by another tenant: instantiating it again needs the move confirmed. */
        public boolean otherTenant;
    }

    public static class Zone {
        public String name, nameEn;
        public List<Zone> children = new ArrayList<>();
        public List<Room> rooms = new ArrayList<>();
        Zone(String name, String nameEn) { this.name = name; this.nameEn = nameEn; }
    }

    public static class DumbDevice {
        public int id;
        public String name, nameEn;
        public int state;
        DumbDevice(int id, String name, String nameEn) { this.id = id; this.name = name; this.nameEn = nameEn; }
    }

    public static class Room {
        public int id;
        public String name, nameEn, nameTw, nameJa, email, pathName;
        public List<String> doorNumbers;
        /** Room kind code as the app reads it: 7 and 12 are occupancy ("capacity") rooms. */
        public int capacity;
        public int maxNumber;
        public int signType = 1;
        public int boardStyleType = 1;
        public int needAudit, visibility, status;
        public int maximumTime = 240;
        public int maintainStatus;
        public long startMaintainTime, endMaintainTime;
        public int redLockStatus;
        /** An infrared light curtain is installed (the privacy lock needs it). */
        public int isOpenHW = 1;
        /** Room cost per booking in points; set, a booking not yet confirmed asks for it (tipType 1). */
        public String billingCost;
        public boolean someoneIn;
        public String powerOnTime = "07:00", powerOffTime = "22:00";
        public List<DumbDevice> devices = new ArrayList<>();
        /** Meeting policy flags, sent as they are in meetingPolicyVo. */
        public Map<String, Object> policy = new LinkedHashMap<>();
        /** 1 = a Microsoft 365 room: its meetings are read from Graph as its email, signing in with the app below. */
        public int syncType;
        /** The room's Exchange (Azure app) registration, sent as its exchangeConfig when syncType is 1. */
        public String msTenantId, clientId, clientSecret, exVersion;
    }

    public static class User {
        public int id;
        public String username, realName, realNameEn, password, workNumber, pin, cardId;
        public boolean admin;
        /** Second-factor code asked for after the password; null = none. */
        public String securityCode;
        /** Booking minutes allowed per week; null = no quota. */
        public Integer quotaMinutes;
        public long passwordExpiry;
        public Set<Integer> permissions = new HashSet<>();
    }

    public static class Meeting {
        public int id;
        public int roomId;
        public String name;
        public long startTime, endTime, originalEndTime, createTime;
        public int creatorId;
        public String creatorName, hostName, hostNameEn;
        public int needToSign, advSignTime, checkInStatus, redLockStatus, source, bookType, audit;
        public int remindCount;
        public boolean cancelled;
    }

    /** Who a token belongs to: a device (deviceId set) or a user (userId set). */
    public static class Principal {
        public String tokenType = "bearer";
        public String deviceId;
        public Integer userId;
    }

    public final Tenant tenant = new Tenant();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final Map<String, Principal> tokens = new LinkedHashMap<>();
    public final Zone rootZone = new Zone("总部", "Headquarters");
    public final Map<Integer, Room> rooms = new LinkedHashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final List<Meeting> meetings = new ArrayList<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, Integer> pendingFactors = new LinkedHashMap<>();
    public int nextMeetingId = 1000, nextDeviceId = 500, version = 1;
    public long timeOffset;
    /** MQTT info type: 1 = business broker only, other values = also the meta-space (monitor) broker. */
    public int mqttConnectType = 1;

    public BackendState() {
        Zone f1 = new Zone("一楼", "Floor 1"), f2 = new Zone("二楼", "Floor 2");
        rootZone.children.add(f1);
        rootZone.children.add(f2);
        Room a = room(f1, 101, "长城厅", "Great Wall Room", "長城廳", "長城ルーム", Arrays.asList("1", "2"), 0, 12, 1);
        a.devices.add(new DumbDevice(1, "投影仪", "Projector"));
        a.devices.add(new DumbDevice(2, "电视", "TV"));
        room(f1, 102, "黄河厅", "Yellow River Room", "黃河廳", "黄河ルーム", Arrays.asList("1"), 0, 6, 2)
                .signType = 0;
        room(f2, 201, "共享空间", "Hot Desk Area", "共享空間", "共有スペース", Arrays.asList("1"), 7, 4, 3);
        user(1, "admin", "管理员", "Administrator", "admin123", "A0001", "1111", "04A1B2C3", true, 0, 1, 2, 3, 4, 5, 6, 7, 8);
        user(2, "alice", "张丽", "Alice Zhang", "alice123", "S1002", "2222", "11223344", false, 0, 1, 2, 3, 4, 8);
        user(3, "bob", "王博", "Bob Wang", "bob123", "S1003", "3333", "55667788", false, 1);
    }

    private Room room(Zone zone, int id, String zh, String en, String tw, String ja, List<String> doors,
                      int kind, int seats, int style) {
        Room r = new Room();
        r.id = id;
        r.name = zh;
        r.nameEn = en;
        r.nameTw = tw;
        r.nameJa = ja;
        r.email = "room" + id + "@" + tenant.domain + ".example";
        r.pathName = rootZone.nameEn + "/" + zone.nameEn;
        r.doorNumbers = doors;
        r.capacity = kind;
        r.maxNumber = seats;
        r.boardStyleType = style;
        Object[] p = {"showReserveBtn", 1, "enableFastReserve", 1, "enableCommonReserve", 1, "showExtend", 1,
                "maxDelayTime", "15|30|60", "signTime", 15, "signInNotice", 1, "noticeTimeBefore", 5,
                "noticeTimeAfter", 15, "meetingLock", 1, "showOpenDoor", 1, "startNow", 1,
                "startNowDefaultTimes", "15|30|60", "passwordAuth", 1, "staffAuth", 1, "enablePinCodeAuth", 1,
                "qrcodeAuth", 1, "faceAuth", 0, "cardAuth", 1, "defaultAuthType", 1, "enablePwdLessAuth", 0,
                "roomMaintain", 1, "maintainSwitch", 1, "meetingRemind", 1, "lightFreeColor", 3,
                "lightSignColor", 2, "lightUseColor", 1, "showQrCode", 1, "closeModalTime", 120,
                "applyAdvanceTime", 30, "showMeetingTitle", 1, "showTimeline", 1, "showCalendarBtn", 1,
                "showSettingBtn", 1, "showMeetingRoomDetailBtn", 1, "showMeetingRoomMaintainBtn", 1,
                "showDeviceRepairBtn", 1, "showDeviceRecoverBtn", 1, "onlineMeeting", "", "zoomScaleSet", ""};
        for (int i = 0; i < p.length; i += 2) r.policy.put((String) p[i], p[i + 1]);
        zone.rooms.add(r);
        rooms.put(id, r);
        return r;
    }

    private void user(int id, String name, String real, String realEn, String pw, String work, String pin,
                      String card, boolean admin, int... perms) {
        User u = new User();
        u.id = id;
        u.username = name;
        u.realName = real;
        u.realNameEn = realEn;
        u.password = pw;
        u.workNumber = work;
        u.pin = pin;
        u.cardId = card;
        u.admin = admin;
        u.passwordExpiry = now() + (admin ? 3L : 90L) * 86400000L;
        for (int p : perms) u.permissions.add(p);
        users.put(id, u);
    }

    public long now() {
        return System.currentTimeMillis() + timeOffset;
    }

    /** Adds a device to the tenant's whitelist (addDevice / meeting-board), keeping an existing one. */
    public synchronized Device whitelist(String deviceId, String brand) {
        Device d = devices.get(deviceId);
        if (d == null) {
            d = new Device();
            d.id = deviceId;
            d.serverId = nextDeviceId++;
            devices.put(deviceId, d);
        }
        if (brand != null) d.brand = brand;
        return d;
    }

    /** A new device token; the device's previous token goes stale. */
    public synchronized String issueDeviceToken(Device d) {
        if (d.token != null) tokens.remove(d.token);
        d.token = "dev-" + UUID.randomUUID();
        Principal p = new Principal();
        p.deviceId = d.id;
        tokens.put(d.token, p);
        return d.token;
    }

    public synchronized String issueUserToken(User u) {
        String t = "usr-" + UUID.randomUUID();
        Principal p = new Principal();
        p.userId = u.id;
        tokens.put(t, p);
        return t;
    }

    public synchronized User userBy(String field, String value) {
        if (value == null) return null;
        for (User u : users.values()) {
            String v = field.equals("username") ? u.username : field.equals("workNumber") ? u.workNumber
                    : field.equals("pin") ? u.pin : u.cardId;
            if (value.equalsIgnoreCase(v)) return u;
        }
        return null;
    }

    public synchronized Meeting meeting(int id) {
        for (Meeting m : meetings) if (m.id == id && !m.cancelled) return m;
        return null;
    }

    /** Live meetings of a room (not cancelled, not released), sorted by start time. */
    public synchronized List<Meeting> roomMeetings(int roomId) {
        release();
        List<Meeting> list = new ArrayList<>();
        for (Meeting m : meetings) if (m.roomId == roomId && !m.cancelled) list.add(m);
        list.sort((x, y) -> Long.compare(x.startTime, y.startTime));
        return list;
    }

    /** Meetings of the room that overlap [start, end), other than the one excluded. */
    public synchronized List<Meeting> overlaps(int roomId, long start, long end, Meeting except) {
        List<Meeting> list = new ArrayList<>();
        for (Meeting m : roomMeetings(roomId))
            if (m != except && m.startTime < end && start < m.endTime) list.add(m);
        return list;
    }

    /** A meeting that needs sign-in and was not signed within the sign window is released. */
    private void release() {
        long now = now();
        for (Meeting m : meetings) {
            Room r = rooms.get(m.roomId);
            if (!m.cancelled && m.needToSign == 1 && m.checkInStatus == 1 && r != null
                    && now > m.startTime + signMinutes(r) * 60000L && now < m.endTime) {
                m.cancelled = true;
                version++;
            }
        }
    }

    public int signMinutes(Room r) {
        return ((Number) r.policy.get("signTime")).intValue();
    }

    public int meetingStatus(Meeting m) {
        long now = now();
        return now < m.startTime ? 0 : now < m.endTime ? 1 : 2;
    }

    public synchronized Meeting addMeeting(int roomId, String name, long start, long end, User creator, int source) {
        Room r = rooms.get(roomId);
        Meeting m = new Meeting();
        m.id = nextMeetingId++;
        m.roomId = roomId;
        m.name = name;
        m.startTime = start;
        m.endTime = end;
        m.originalEndTime = end;
        m.createTime = now();
        m.creatorId = creator == null ? roomId : creator.id;
        m.creatorName = creator == null ? r.name : creator.realName;
        m.hostName = m.creatorName;
        m.hostNameEn = creator == null ? r.nameEn : creator.realNameEn;
        m.needToSign = r.signType == 0 ? 0 : 1;
        m.checkInStatus = m.needToSign == 1 ? 1 : 0;
        m.advSignTime = 10;
        m.source = source;
        m.audit = r.needAudit;
        meetings.add(m);
        version++;
        return m;
    }
}
