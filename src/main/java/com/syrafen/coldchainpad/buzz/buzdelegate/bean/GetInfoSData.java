/*
 * Decodes one info frame from the serial link into up to twenty text fields, then exposes some of
 * them through getters and as a DtuResultUpProps list for upload. The byte constructor stores the
 * frame through SerialData and runs parseIndex at once, while the empty constructor leaves every
 * field null. Segments are read strictly in sequence, each position depending on the lengths
 * before it, so a truncated frame leaves the later fields null instead of failing construction.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import com.bugull.okstream.pojo.SerialData;
import com.syrafen.coldchainpad.model.vo.DtuResultUpProps;

import java.util.ArrayList;

public class GetInfoSData extends SerialData {

    /**
     * Every field stays null until parseIndex reaches its segment, and each holds that segment's
     * bytes decoded with the platform default charset.
     */
    private String flash;
    private String gsensor; //三轴过度信息
    private String ntc; //NTC温度
    private String battery_on; //开机电压
    private String battery_off; //关机电压
    private String wifi_mac;
    private String sta_mac;
    private String wifi_rssi;//wifi信号
    private String wifi_search_mac;
    private String gsm_ver; //固件版本号
    private String gsm_imei;//dtu mac地址
    private String gsm_iccid;
    private String gsm_imsi;
    private String gsm_rssi;//dtu信号
    private String socket;
    private String bluemac;
    private String mcu_version;
    private String uuid;
    private String msisdn;
    private String card_used_time;

    public GetInfoSData(byte[] rawData) {
        super(rawData);
        // parseIndex catches its own exceptions, so this outer catch only handles anything thrown
        // outside that inner block.
        try {
            parseIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GetInfoSData() {
    }

    public String getGsm_imei() {
        return gsm_imei;
    }

    public String getGsm_iccid() {
        return gsm_iccid;
    }

    public String getGsm_imsi() {
        return gsm_imsi;
    }

    public String getGsm_rssi() {
        return gsm_rssi;
    }

    // Each field is a length byte followed by that many bytes of text, starting at offset 3
    private void parseIndex() {
        try {

            //flash
            int index = 3;
            // Masking with 0x00ff reads the length byte as unsigned, so 0x80 gives 128 instead of
            // -128 and a segment can span 0 to 255 bytes.
            int length = rawData[index] & 0x00ff;
            index++;
            // Example: if bytes 3 to 6 are 02 'A' 'B' 03, flash becomes "AB", index moves to 6,
            // and the length byte 03 there starts gsensor; bytes 0 to 2 are never read here.
            flash = new String(rawData, index, length);
            //三轴数据
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            gsensor = new String(rawData, index, length);
            //ntc数据
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            ntc = new String(rawData, index, length);
            //开机电压
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            battery_on = new String(rawData, index, length);
            //关机电压
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            battery_off = new String(rawData, index, length);
            //wifi mac
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            wifi_mac = new String(rawData, index, length);
            //sta mac
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            sta_mac = new String(rawData, index, length);

            //wifi_rssi
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            wifi_rssi = new String(rawData, index, length);
            //wifi search mac
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            wifi_search_mac = new String(rawData, index, length);
            //gsm version
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            gsm_ver = new String(rawData, index, length);
            //gsm imei  -- mac地址
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            gsm_imei = new String(rawData, index, length);
            //gsm iccid
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            gsm_iccid = new String(rawData, index, length);
            //gsm imsi
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            gsm_imsi = new String(rawData, index, length);
            //gsm rssi
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            gsm_rssi = new String(rawData, index, length);
            // From here on, index moves past each segment right after it is read, not just before
            // the next one, and the offsets come out the same.
            index = index + length;
            //socket
            length = rawData[index] & 0x00ff;
            index++;
            socket = new String(rawData, index, length);
            index = index + length;
            // The next three segments, in order, fill bluemac, mcu_version and uuid, using the
            // same length-then-text layout.
            length = rawData[index] & 0x00ff;
            index++;
            bluemac = new String(rawData, index, length);
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            mcu_version = new String(rawData, index, length);
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            uuid = new String(rawData, index, length);
            //two fields that are read but not kept
            index = index + length;
            // These two fields still have to be stepped over so that msisdn and card_used_time
            // line up.
            length = rawData[index] & 0x00ff;
            index++;
            new String(rawData, index, length);
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            new String(rawData, index, length);
            index = index + length;
            // msisdn and card_used_time are the twenty-first and twenty-second segments; any bytes
            // after card_used_time are ignored.
            length = rawData[index] & 0x00ff;
            index++;
            msisdn = new String(rawData, index, length);
            index = index + length;
            length = rawData[index] & 0x00ff;
            index++;
            card_used_time = new String(rawData, index, length);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same gsm_imei value as getGsm_imei.
     */
    public String getMac() {
        return gsm_imei;
    }

    public String getVersion() {
        return gsm_ver;
    }

    /**
     * Builds a new list of fourteen entries in a fixed order, each with one label as both first
     * and third argument and the field value between them; flash, gsensor, ntc, both battery
     * values and uuid are left out, and a field that parsing never reached is passed as null.
     */
    public ArrayList<DtuResultUpProps> getProps() {

        ArrayList<DtuResultUpProps> list = new ArrayList<>();
        list.add(new DtuResultUpProps("Wifi_Mac", wifi_mac, "Wifi_Mac"));
        list.add(new DtuResultUpProps("Sta_Mac", sta_mac, "Sta_Mac"));
        list.add(new DtuResultUpProps("Wifi_Rssi", wifi_rssi, "Wifi_Rssi"));
        list.add(new DtuResultUpProps("Search_Mac", wifi_search_mac, "Search_Mac"));
        list.add(new DtuResultUpProps("VER", gsm_ver, "VER"));
        list.add(new DtuResultUpProps("Gsm_Imei", gsm_imei, "Gsm_Imei"));
        list.add(new DtuResultUpProps("Gsm_Iccid", gsm_iccid, "Gsm_Iccid"));
        list.add(new DtuResultUpProps("Gsm_Imsi", gsm_imsi, "Gsm_Imsi"));
        list.add(new DtuResultUpProps("Gsm_Rssi", gsm_rssi, "Gsm_Rssi"));

        list.add(new DtuResultUpProps("Socket", socket, "Socket"));
        list.add(new DtuResultUpProps("Bluetooth_Mac", bluemac, "Bluetooth_Mac"));
        list.add(new DtuResultUpProps("MCU_VER", mcu_version, "MCU_VER"));
        list.add(new DtuResultUpProps("msisdn", msisdn, "msisdn"));
        list.add(new DtuResultUpProps("Card_Used_Time", card_used_time, "Card_Used_Time"));

        return list;
    }

    @Override
    public String toString() {
        // Lists all twenty fields, with a null field printed as the text null.
        return "GetInfoSData{" +
                "flash='" + flash + '\'' +
                ", gsensor='" + gsensor + '\'' +
                ", ntc='" + ntc + '\'' +
                ", battery_on='" + battery_on + '\'' +
                ", battery_off='" + battery_off + '\'' +
                ", wifi_mac='" + wifi_mac + '\'' +
                ", sta_mac='" + sta_mac + '\'' +
                ", wifi_rssi='" + wifi_rssi + '\'' +
                ", wifi_search_mac='" + wifi_search_mac + '\'' +
                ", gsm_ver='" + gsm_ver + '\'' +
                ", gsm_imei='" + gsm_imei + '\'' +
                ", gsm_iccid='" + gsm_iccid + '\'' +
                ", gsm_imsi='" + gsm_imsi + '\'' +
                ", gsm_rssi='" + gsm_rssi + '\'' +
                ", socket='" + socket + '\'' +
                ", bluemac='" + bluemac + '\'' +
                ", mcu_version='" + mcu_version + '\'' +
                ", uuid='" + uuid + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", card_used_time='" + card_used_time + '\'' +
                '}';
    }
}
