package com.dalvevio.data.parser;

/**
 * 操作红外家电定时应答: the appliance's timings after the operation, as in 0x1365.
 */
public class DataParser0x1366 extends DataParser0x1365 {
}
