/*
 * Keeps a two-way registry between numeric flags and protocol sort or item classes, with one pair
 * of HashMaps for each kind. Registering checks that the flag lies in 1-255 and is unused, then
 * fills both maps. Decoders look a class up by flag, and the encoder looks a flag up by class. The
 * register methods are synchronized, but the getters read the maps without that lock.
 */
package com.elnolin.protocol.core.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：
 * 协议注册表
 */
public class ProtocolRegist {

	/**
	 * 最前面的协议大项的标识符
	 */
	private static final int MIN_PROTOCOL_SORT_FLAG = 1;

	/**
	 * 最后面的协议大项的标识符
	 */
	private static final int MAX_PROTOCOL_SORT_FLAG = 255;

	/**
	 * 最前面的协议明细项的标识符
	 */
	private static final int MIN_PROTOCOL_ITEM_FLAG = 1;

	/**
	 * 最后面的协议明细项的标识符
	 */
	private static final int MAX_PROTOCOL_ITEM_FLAG = 255;

	/**
	 * 协议大项注册(标识为主键)
	 */
	private Map<Integer, Class<? extends IProtocolSort>> protocolSortFlagRegirst = new HashMap<Integer, Class<? extends IProtocolSort>>();

	/**
	 * 协议大项注册(类为主键)
	 */
	private Map<Class<? extends IProtocolSort>, Integer> protocolSortRegirst = new HashMap<Class<? extends IProtocolSort>, Integer>();

	/**
	 * 协议明细项注册(标识为主键)
	 */
	private Map<Integer, Class<? extends IProtocolItem>> protocolItemFlagRegirst = new HashMap<Integer, Class<? extends IProtocolItem>>();

	/**
	 * 协议明细项注册(类为主键)
	 */
	private Map<Class<? extends IProtocolItem>, Integer> protocolItemRegirst = new HashMap<Class<? extends IProtocolItem>, Integer>();

	/**
	 * 注册协议大项
	 * 
	 * @param flag
	 *            ,注册标识,标识值1-255
	 * @param protocolSortClass
	 *            ,注册类类型
	 */
	public synchronized void regirstSort(Integer flag, Class<? extends IProtocolSort> protocolSortClass) {
		// 如果标识超出范围
		if ((flag > MAX_PROTOCOL_SORT_FLAG) || (flag < MIN_PROTOCOL_SORT_FLAG)) {
			// The 1-255 range fits the single byte the encoder writes; for example, 256 would turn
			// into 0 through byteValue. A null flag fails earlier, with a NullPointerException on
			// unboxing.
			throw new RuntimeException("严重错误,协议类型的标识范围是" + MIN_PROTOCOL_SORT_FLAG + "-" + MAX_PROTOCOL_SORT_FLAG
				+ "之间的数字,请修改您的协议类型标识!");
		}
		// 如果标识重复了
		if (this.protocolSortFlagRegirst.containsKey(flag)) {
			// Only the flag is checked for duplicates. Registering one class under a second flag
			// succeeds: both flags then decode to that class, and the class map keeps the later
			// flag.
			throw new RuntimeException("严重错误,您要注册的协议类型标识已经存在,请修改后再重新启动程序!");
		}
		// Both maps are written together so that the flag-to-class and class-to-flag lookups
		// agree.
		this.protocolSortFlagRegirst.put(flag, protocolSortClass);
		this.protocolSortRegirst.put(protocolSortClass, flag);
	}

	/**
	 * 注册协议明细项
	 * 
	 * @param flag
	 *            ,注册标识,标识值1-255
	 * @param protocolItemClass
	 *            ,注册类类型
	 */
	public synchronized void regirstItem(Integer flag, Class<? extends IProtocolItem> protocolItemClass) {
		// 如果标识超出范围
		if ((flag > MAX_PROTOCOL_ITEM_FLAG) || (flag < MIN_PROTOCOL_ITEM_FLAG)) {
			throw new RuntimeException("严重错误,协议明细项的标识范围是" + MIN_PROTOCOL_ITEM_FLAG + "-" + MAX_PROTOCOL_ITEM_FLAG
				+ "之间的数字,请修改您的协议明细项标识!");
		}
		// 如果标识重复了
		if (this.protocolItemFlagRegirst.containsKey(flag)) {
			throw new RuntimeException("严重错误,您要注册的协议明细项标识已经存在,请修改后再重新启动程序!");
		}
		// Same two-map update as for sorts, with the same duplicate rule: only the flag is
		// checked.
		this.protocolItemFlagRegirst.put(flag, protocolItemClass);
		this.protocolItemRegirst.put(protocolItemClass, flag);
	}

	/**
	 * 取得协议大项的标识
	 * 
	 * @param protocolSortClass
	 *            ,协议的类型
	 * @return
	 */
	public Integer getProtocolSortFlag(Class<? extends IProtocolSort> protocolSortClass) {
		// Returns null for an unregistered class. The lookup is by exact class, so a subclass of a
		// registered class also gets null.
		return this.protocolSortRegirst.get(protocolSortClass);
	}

	/**
	 * 取得协议明细项的标识
	 * 
	 * @param protocolItemClass
	 *            ,协议明细项的类型
	 * @return
	 */
	public Integer getProtocolItemFlag(Class<? extends IProtocolItem> protocolItemClass) {
		return this.protocolItemRegirst.get(protocolItemClass);
	}

	/**
	 * 根据协议大项的标识取得协议
	 * 
	 * @param flag
	 *            ,协议大项标识
	 * @return 协议大项的类型
	 */
	public Class<? extends IProtocolSort> getProtocolSort(Integer flag) {
		// Returns null for an unknown flag, including 0 and the -1 that InputStream.read returns
		// on an empty stream.
		return this.protocolSortFlagRegirst.get(flag);
	}

	/**
	 * 根据协议明细项的标识取得协议
	 * 
	 * @param flag
	 *            ,协议明细项标识
	 * @return 协议明细项的类型
	 */
	public Class<? extends IProtocolItem> getProtocolItem(Integer flag) {
		return this.protocolItemFlagRegirst.get(flag);
	}
}
