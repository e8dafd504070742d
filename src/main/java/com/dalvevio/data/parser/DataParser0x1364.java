package com.dalvevio.data.parser;

/**
 * 修改红外家电应答 (ProtocolConstants.CMD_UPDATE_IR_APPLIANCE); no content. The result is
 * Boolean.TRUE, as for 0x1362.
 */
public class DataParser0x1364 extends DataParser0x1362 {
}
