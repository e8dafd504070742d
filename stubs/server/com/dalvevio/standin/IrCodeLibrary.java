package com.dalvevio.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The infrared code library of {@link HttpStandInServer} (IRAPI, test classpath only): code sets
 * by id, and one-key match sessions. A match session takes the code set ids a hub reported
 * ("originalCode", e.g. "1001, 2001"), keeps those of the library with the same appliance type
 * (and brand, when brandID is above 0), and finishes on the second query of its result.
 * SaveLearnedCode (codeSetID, irKey, code) keeps a key the app learned in its code set.
 *
 * Replies: {"errorCode":0,"errorMsg":"","taskStatus":..,"beingResult":..,"data":..}.
 */
public class IrCodeLibrary {

    /** Match still running. */
    public static final int TASK_RUNNING = 1;
    /** Match finished; beingResult tells whether code sets were found. */
    public static final int TASK_FINISHED = 3;

    private final Map<Integer, Map<String, Object>> codeSets = new LinkedHashMap<>();
    private final Map<Integer, Session> sessions = new HashMap<>();
    private int nextSessionId = 1;

    IrCodeLibrary() {
        addCodeSet(1001, 7, 1, 1, "V1");
        addCodeSet(1002, 7, 1, 2, "V1");
        addCodeSet(2001, 7, 2, 1, "V3");
        addCodeSet(3001, 1, 3, 1, "V1");
    }

    /**
     * A code set with a few keys; codeSetType 2 marks a set with user-defined keys.
     */
    public synchronized void addCodeSet(int codeSetID, int applianceType, int brandID, int codeSetType, String version) {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("power_on", "A1" + codeSetID + "01");
        values.put("power_off", "A1" + codeSetID + "02");
        values.put("temp_up", "A1" + codeSetID + "03");
        values.put("temp_down", "A1" + codeSetID + "04");
        Map<String, Object> codeSet = new LinkedHashMap<>();
        codeSet.put("codeSetID", codeSetID);
        codeSet.put("codeSetVersion", version);
        codeSet.put("codeSetType", codeSetType);
        codeSet.put("keyCodeType", 1);
        codeSet.put("codeSetValues", values);
        codeSet.put("applianceType", applianceType);
        codeSet.put("brandID", brandID);
        codeSets.put(codeSetID, codeSet);
    }

    /**
     * Adds (or replaces) the code of one key in a code set, the key as the app forms it from an
     * air-conditioner state (e.g. "1_0_26_0_0" for V1 sets).
     */
    @SuppressWarnings("unchecked")
    public synchronized void putKeyCode(int codeSetID, String irKey, String code) {
        ((Map<String, String>) codeSets.get(codeSetID).get("codeSetValues")).put(irKey, code);
    }

    /** The appliance type and brand the last match session was asked for, null before any. */
    public synchronized int[] lastMatchRequest() {
        Session last = sessions.get(nextSessionId - 1);
        return last == null ? null : new int[]{last.applianceType, last.brandID};
    }

    synchronized Map<String, Object> handle(String name, JsonObject body) {
        if (body == null) {
            return reply(HttpStandInServer.ERROR_PARAM, null);
        }
        switch (name) {
            case "OneKeyMatchCode":
                return oneKeyMatch(body);
            case "GetOneKeyMatchCodeResult":
                return matchResult(body);
            case "GetInfraredCodeSetDetailInfo":
                Map<String, Object> codeSet = body.has("codeSetID") ? codeSets.get(body.get("codeSetID").getAsInt()) : null;
                return codeSet == null ? reply(HttpStandInServer.ERROR_NOT_FOUND, null) : reply(0, codeSet);
            case "SaveLearnedCode":
                if (!body.has("codeSetID") || !body.has("irKey") || !body.has("code")) {
                    return reply(HttpStandInServer.ERROR_PARAM, null);
                }
                if (!codeSets.containsKey(body.get("codeSetID").getAsInt())) {
                    return reply(HttpStandInServer.ERROR_NOT_FOUND, null);
                }
                putKeyCode(body.get("codeSetID").getAsInt(), body.get("irKey").getAsString(), body.get("code").getAsString());
                return reply(0, null);
            default:
                return reply(HttpStandInServer.ERROR_NOT_FOUND, null);
        }
    }

    private Map<String, Object> oneKeyMatch(JsonObject body) {
        if (!body.has("originalCode") || !body.has("applianceType")) {
            return reply(HttpStandInServer.ERROR_PARAM, null);
        }
        Session session = new Session();
        session.applianceType = body.get("applianceType").getAsInt();
        session.brandID = body.has("brandID") ? body.get("brandID").getAsInt() : 0;
        for (String part : body.get("originalCode").getAsString().split(",")) {
            try {
                Map<String, Object> codeSet = codeSets.get(Integer.parseInt(part.trim()));
                if (codeSet != null && codeSet.get("applianceType").equals(session.applianceType)
                        && (session.brandID <= 0 || codeSet.get("brandID").equals(session.brandID))) {
                    session.matches.add(codeSet);
                }
            } catch (NumberFormatException e) {
                // not a code set id: ignored
            }
        }
        int id = nextSessionId++;
        sessions.put(id, session);
        return reply(0, id);
    }

    private Map<String, Object> matchResult(JsonObject body) {
        Session session = body.has("sessionID") ? sessions.get(body.get("sessionID").getAsInt()) : null;
        if (session == null) {
            return reply(HttpStandInServer.ERROR_NOT_FOUND, null);
        }
        session.queries++;
        if (session.queries < 2) {
            Map<String, Object> reply = reply(0, null);
            reply.put("taskStatus", TASK_RUNNING);
            return reply;
        }
        Map<String, Object> reply = reply(0, session.matches);
        reply.put("taskStatus", TASK_FINISHED);
        reply.put("beingResult", session.matches.isEmpty() ? 0 : 1);
        return reply;
    }

    private static Map<String, Object> reply(int errorCode, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", errorCode);
        reply.put("errorMsg", errorCode == 0 ? "" : "error " + errorCode);
        reply.put("taskStatus", 0);
        reply.put("beingResult", 0);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static final class Session {
        int applianceType;
        int brandID;
        int queries;
        final List<Object> matches = new ArrayList<>();
    }
}
