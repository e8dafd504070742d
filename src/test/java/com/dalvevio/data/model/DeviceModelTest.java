/*
 * Tests the device models three ways: decoding the bytes a device sends into lamp, plug and feeder
 * fields; the value behaviour of timing records, copy() and deepEquals(); and LitePal storage. The
 * storage tests call LitePalOpenHelper.release() between writing and reading, so each later lookup
 * comes back from the database file rather than from an open session. Two static helpers build the
 * byte layouts. rgbwt() packs five 16-bit channels, and stateDatagram() wraps a state block in the
 * header fields that parseStateUDPDatagram reads before it reaches the state. Each test builds its
 * own models and ids, so the tests share no objects.
 */
package com.dalvevio.data.model;

import android.view.View;

import com.dalvevio.common.BytesIO;
import com.dalvevio.common.constant.ProtocolHeader;
import com.dalvevio.data.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.litepal.crud.LitePalOpenHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Device models: storage by device id, state read from the bytes a device sends, copy() and
 * deepEquals().
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class DeviceModelTest {

    /** RGBWT with R, G, B, W, T on the device scale 0..2048, little-endian. */
    private static byte[] rgbwt(int r, int g, int b, int w, int t) {
        // Five channels of two bytes each; values up to 2048 fit a short without loss.
        byte[] bytes = new byte[10];
        BytesIO io = new BytesIO(bytes);
        // The channels go in the order R, G, B, W, T, which is the order the model reads them
        // back.
        io.put((short) r);
        io.put((short) g);
        io.put((short) b);
        io.put((short) w);
        io.put((short) t);
        return bytes;
    }

    /** The state datagram a device multicasts on the LAN, as parseStateUDPDatagram reads it. */
    private static byte[] stateDatagram(int mainType, byte[] productAttribute, byte[] state) {
        // The sum lists each field's width in the order written below: a short, a 32-byte name,
        // three single bytes, a 4-byte address, 6 bytes, the 8-byte product attribute, one byte, a
        // 32-byte string, an int, the 2-byte state length, then the state itself.
        byte[] body = new byte[2 + 32 + 1 + 1 + 1 + 4 + 6 + 8 + 1 + 32 + 4 + 2 + state.length];
        BytesIO io = new BytesIO(body);
        io.put((short) 1);
        // Written into a fixed 32-byte field; the lamp test expects it back as the device name.
        io.put("Desk lamp", 32);
        io.put((byte) mainType);
        io.put((byte) 1);
        io.put((byte) 0);
        io.put(new byte[]{(byte) 192, (byte) 168, 1, 20});
        io.put(new byte[]{1, 2, 3, 4, 5, 6});
        // The size sum counts 8 bytes here, so callers must pass an 8-byte product attribute.
        io.put(productAttribute);
        io.put((byte) 1);
        io.put("lamp-ap", 32);
        io.put(0);
        // The state's length is written just before the state bytes.
        io.put((short) state.length);
        io.put(state);
        return body;
    }

    @Test
    public void lampBuiltFromItsStateDatagramReportsSwitchColourEffectAndDelay() {
        // State layout: a switch byte, 10 RGBWT bytes, an effect byte and an int delay; the
        // remaining bytes stay zero.
        byte[] state = new byte[32];
        BytesIO io = new BytesIO(state);
        io.put((byte) 1);
        // On the device scale, 2048 reads as 255 for colour and 100 for W and T. 1024 gives
        // 1024/2048*255 = 127.5, which reads back as 128, and W 1024 reads as 50.
        io.put(rgbwt(2048, 0, 1024, 1024, 2048));
        io.put((byte) OgeLightTiming.BREATHING);
        io.put(1800);
        ProtocolHeader header = new ProtocolHeader();
        // The device id is taken from the header's relation id, not from the datagram body.
        header.setIdFromRelationId(4711);

        // Main type 8 with attribute bytes 3 and 1 gives the ratio 3/(3+1) = 0.75 checked below.
        OgeLightModel lamp = (OgeLightModel) new OgeLightModel()
                .parseStateUDPDatagram(header, stateDatagram(8, new byte[]{3, 1, 0, 0, 0, 0, 0, 0}, state));

        assertEquals(4711, lamp.getDeviceID());
        assertEquals("Desk lamp", lamp.getDeviceName());
        // A device built from a LAN datagram is marked LOCAL_LINE.
        assertEquals(OgeCommonDeviceModel.LOCAL_LINE, lamp.getOnLineState());
        assertTrue(lamp.isSwitchState());
        assertArrayEquals(new int[]{255, 0, 128}, lamp.getRGB());
        assertEquals(50, lamp.getW());
        assertEquals(100, lamp.getT());
        assertEquals(OgeLightTiming.BREATHING, lamp.getSpecialWay());
        assertEquals(1800, lamp.getDelayTime());
        // colour 3 : white 1 from the product attribute
        assertEquals(0.75, lamp.getRatio(), 1e-9);
        // the white that balances full red on a 3:1 lamp is full white
        assertEquals(100, lamp.getBestWByRGB());
    }

    @Test
    public void colourSettersKeepTheAppScaleAndLampKindComesFromTheAttribute() {
        // The setters take the app scales: 0..255 for RGB and 0..100 for W and T.
        OgeLightModel lamp = new OgeLightModel();
        lamp.setRGB(255, 0, 128);
        lamp.setW(30);
        lamp.setT(70);
        assertArrayEquals(new int[]{255, 0, 128}, lamp.getRGB());
        assertEquals(30, lamp.getW());
        assertEquals(70, lamp.getT());
        // The second argument picks the source scale. With 1 the top value 255 maps to 2048, and
        // with 0 the top value 100 maps to 2048.
        assertEquals(2048, lamp.get0_2048Num(255, 1));
        assertEquals(2048, lamp.get0_2048Num(100, 0));

        // A third attribute byte of 1 marks a T2C_CW lamp, not a DK strip. Zero first two bytes
        // give no colour share.
        lamp.setProductAttribute(new byte[]{0, 0, 1, 0, 0, 0, 0, 0});
        assertTrue(lamp.isT2C_CW());
        assertFalse(lamp.isDKLightDtrips());
        // no colour share known: no balancing white
        assertEquals(0, lamp.getBestWByRGB());
    }

    @Test
    public void plugAndFeederReadTheirWorkStatus() {
        OgeSwitchModel plug = new OgeSwitchModel();
        // For a plug the state is read as a bit per switch followed by an int power. The
        // attribute's third byte here is 3.
        plug.setProductAttribute(new byte[]{0, 0, 3, 0, 0, 0, 0, 0});
        byte[] plugState = new byte[32];
        BytesIO io = new BytesIO(plugState);
        // 0x05 is binary 101: switches 0 and 2 on and switch 1 off, so isSwitchState is already
        // true.
        io.put((byte) 0x05);
        io.put(12345);
        plug.setWorkStatus(plugState);
        assertTrue(plug.isSwitchState());
        assertEquals(1, plug.getSwitchStateByIndex(0));
        assertEquals(0, plug.getSwitchStateByIndex(1));
        assertEquals(1, plug.getSwitchStateByIndex(2));
        assertEquals(12345, plug.getCurrentPower());
        // Switching on turns switch 1 on as well, and switching off leaves isSwitchState false.
        plug.setSwitchState(true);
        assertEquals(1, plug.getSwitchStateByIndex(1));
        plug.setSwitchState(false);
        assertFalse(plug.isSwitchState());

        OgeFeedFishModel feeder = new OgeFeedFishModel();
        // The feeder bytes give the switch, the gear, the feed count and the maximum feed count,
        // in that order.
        feeder.setWorkStatus(new byte[]{1, 3, 2, 6, 0, 0});
        assertTrue(feeder.isSwitchState());
        assertEquals(3, feeder.getGear());
        assertEquals(2, feeder.getFeedTimes());
        assertEquals(6, feeder.getMaxFeedTimes());
    }

    @Test
    public void plugTimingRecordIsReadBackAsWritten() {
        OgeSwitchModel plug = new OgeSwitchModel();
        plug.setDeviceID(77);
        OgeSwitchTiming timing = new OgeSwitchTiming();
        // A new timing starts with serial -1 until one is set.
        assertEquals(-1, timing.getSerial());
        timing.setSerial(3);
        timing.setEnabled(1);
        // The period is a bit mask of day flags, combined with OR.
        timing.setPeriod(OgeUserSceneModel.SUNDAY | OgeUserSceneModel.MONDAY);
        timing.setSwitchSerial(2);
        timing.setSwitchState(1);
        timing.setExecuteTime(1_800_000_000L);
        timing.setLastModifyUser(42);

        OgeSwitchTiming read = new OgeSwitchTiming();
        // fillTiming parses the record from getRecord() and takes the device id (77) from the plug
        // passed in, since the written timing never had one.
        read.fillTiming(timing.getRecord(), plug);
        assertEquals(3, read.getSerial());
        // Enabled is written as the int 1 and read back as a boolean.
        assertTrue(read.getEnabled());
        // The repeat byte is the encoded period, so comparing it checks the day mask round trip.
        assertEquals(timing.getRepeatByte(), read.getRepeatByte());
        assertEquals(2, read.getSwitchSerial());
        assertEquals(1, read.getSwitchState());
        assertEquals(1_800_000_000L, read.getExecuteTime());
        assertEquals(42, read.getLastModifyUser());
        assertEquals(77, read.getDeviceId());
    }

    @Test
    public void copyIsIndependentAndDeepEqualsTellsAChangedDevice() {
        OgeLightModel lamp = new OgeLightModel();
        lamp.setDeviceID(9);
        lamp.setDeviceName("lamp");
        lamp.setRGB(10, 20, 30);
        lamp.setSwitchState(true);

        // The copy must hold its own colour and switch state: changing the copy below leaves the
        // lamp's RGB and switch untouched.
        OgeLightModel copy = lamp.copy();
        // deepEquals compares its two arguments; the receiver only serves as the caller.
        assertTrue(lamp.deepEquals(lamp, copy));
        copy.setRGB(40, 50, 60);
        copy.setSwitchState(false);
        assertFalse(lamp.deepEquals(lamp, copy));
        assertArrayEquals(new int[]{10, 20, 30}, lamp.getRGB());
        assertTrue(lamp.isSwitchState());

        OgeSwitchModel plug = new OgeSwitchModel();
        plug.setDeviceID(10);
        plug.setWorkStatus(new byte[]{1, 0, 0, 0, 0});
        OgeSwitchModel plugCopy = plug.copy();
        assertTrue(plug.deepEquals(plug, plugCopy));
        plugCopy.setDeviceName("renamed");
        // A changed name alone is enough to make the devices unequal.
        assertFalse(plug.deepEquals(plug, plugCopy));
        // A plug never deep-equals a lamp, even though both are device models.
        assertFalse(plug.deepEquals(plug, lamp));
    }

    @Test
    public void deviceIdIsUniqueAndADeviceIsFoundAfterRestartUpdatedAndDeleted() {
        OgeLightModel lamp = new OgeLightModel();
        lamp.setDeviceID(300);
        lamp.setDeviceName("lamp");
        lamp.setRGB(1, 2, 3);
        assertTrue(lamp.save());

        OgeLightModel twin = new OgeLightModel();
        twin.setDeviceID(300);
        // A second row with device id 300 is refused, so the device id acts as a unique key across
        // saves.
        assertFalse(twin.save());

        OgeSwitchModel plug = new OgeSwitchModel();
        plug.setDeviceID(301);
        assertTrue(plug.save());
        // Closing the database here makes the lookups below read from the file.
        LitePalOpenHelper.release();

        // findByDid on the common class returns the subclass that was saved: OgeLightModel for 300
        // and OgeSwitchModel for 301.
        OgeCommonDeviceModel found = OgeCommonDeviceModel.findByDid(300);
        assertTrue(found instanceof OgeLightModel);
        assertEquals(lamp.getId(), found.getId());
        assertArrayEquals(new int[]{1, 2, 3}, ((OgeLightModel) found).getRGB());
        assertTrue(OgeCommonDeviceModel.findByDid(301) instanceof OgeSwitchModel);

        OgeLightModel stored = OgeLightModel.findByDid(300);
        stored.setDeviceName("bedroom");
        stored.setSwitchState(true);
        // update() returns the number of rows changed, here the single row for id 300.
        assertEquals(1, stored.update());
        LitePalOpenHelper.release();
        assertEquals("bedroom", OgeLightModel.findByDid(300).getDeviceName());
        assertTrue(OgeLightModel.findByDid(300).isSwitchState());

        // Deleting by device id removes only that device's row; device 301 stays.
        assertEquals(1, OgeCommonDeviceModel.deleteByDid(300));
        assertNull(OgeCommonDeviceModel.findByDid(300));
        assertNotNull(OgeCommonDeviceModel.findByDid(301));
    }

    @Test
    public void timingsGroupsAndSceneTasksAreFoundAgainAfterRestart() {
        OgeLightModel lamp = new OgeLightModel();
        lamp.setDeviceID(55);
        // The timing carries device id 55, the same as the lamp, which is how getTimingsByDid
        // finds it.
        OgeLightTiming timing = new OgeLightTiming(55, 1_700_000_000L, true, 0xFE, 2, 0, "tm_get_up",
                OgeLightTiming.TIMING_TYPE_EVENT, 0, 1);
        assertTrue(timing.save());

        OgeUserGroupModel kitchen = new OgeUserGroupModel(0, 5, 1, "Kitchen");
        OgeUserGroupModel hall = new OgeUserGroupModel(0, 5, 2, "Hall");
        // Both groups belong to user id 5, which the group queries below filter on.
        OgeUserGroupModel.saveAll(Arrays.asList(kitchen, hall));

        OgeUserSceneTaskModel task = new OgeUserSceneTaskModel();
        task.setSceneID(12);
        task.setDeviceID(55);
        task.setActionType(1);
        // The JSON action state holds applianceID 4, which getApplianceID reads back at the end.
        task.setActionStateJson("{\"applianceID\":4}");
        assertTrue(task.save());
        LitePalOpenHelper.release();

        List<OgeLightTiming> timings = lamp.getTimingsByDid();
        assertEquals(1, timings.size());
        assertEquals(timing.getId(), timings.get(0).getId());
        assertEquals(2, timings.get(0).getSerial());
        assertEquals(1_700_000_000L, timings.get(0).getExecuteTime());
        // After the row is deleted by id, the lamp's timing lookup is empty.
        OgeLightTiming.delete(OgeLightTiming.class, timings.get(0).getId());
        assertTrue(lamp.getTimingsByDid().isEmpty());

        List<OgeUserGroupModel> groups = OgeUserGroupModel.findGroupByUserId(5);
        assertEquals(2, groups.size());
        // The groups come back in the order they were saved, with Kitchen first.
        assertEquals("Kitchen", groups.get(0).getGroupName());
        groups.get(1).setGroupName("Entrance");
        // The rename only reaches storage through update with the row id; the name query then
        // finds it.
        groups.get(1).update(groups.get(1).getId());
        assertEquals(1, OgeUserGroupModel.queryGroupListByGroupName(5, "Entrance").size());
        OgeUserGroupModel.deleteGroupsByUserId(5);
        assertTrue(OgeUserGroupModel.findGroupByUserId(5).isEmpty());

        OgeUserSceneModel scene = new OgeUserSceneModel();
        // The scene's tasks are looked up by scene id 12, the id the task was saved with.
        scene.setSceneID(12);
        List<OgeUserSceneTaskModel> tasks = scene.getOgeUserSceneTaskModels();
        assertEquals(1, tasks.size());
        assertEquals(55, tasks.get(0).getDeviceID());
        assertEquals(4, tasks.get(0).getApplianceID());
    }

    @Test
    public void fieldsLeftUnsetAndUnsignedRepeatMasksReadRight() {
        OgeSwitchModel plug = new OgeSwitchModel();
        plug.setAutomationSupportType(1);
        assertEquals(1, plug.getAutomationSupportType());
        // A copied group with no devices gives an empty list, not null.
        assertTrue(new OgeUserGroupModel(0, 5, 3, "Den").copy().getDeviceModels2().isEmpty());

        View view = new View(RuntimeEnvironment.getApplication());
        OgeUserSceneModel scene = new OgeUserSceneModel();
        // 0xFE sets all seven bits above bit 0, which reads as every day.
        scene.setPeriod(0xFE);
        assertEquals(view.getResources().getString(R.string.everyday), scene.getRepeatString(view));
        // 0x82 is negative as a signed byte, so it must be read unsigned. It sets bits 7 and 1,
        // listed as Monday then Sunday, joined by the ideographic comma.
        scene.setPeriod(0x82);
        assertEquals(view.getResources().getString(R.string.monday) + "、"
                + view.getResources().getString(R.string.sunday), scene.getRepeatString(view));
    }
}
