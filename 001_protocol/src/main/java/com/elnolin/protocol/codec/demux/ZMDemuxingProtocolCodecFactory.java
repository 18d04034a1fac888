/*
 * Wires one decoder and one encoder to the same ProtocolRegist. Because both share it, the flag
 * byte written for a class on send maps back to that same class on receive.
 */
package com.elnolin.protocol.codec.demux;

import com.elnolin.protocol.core.domain.IProtocolSort;
import com.elnolin.protocol.core.domain.ProtocolRegist;

import org.apache.mina.filter.codec.demux.DemuxingProtocolCodecFactory;

/**
 * 在mina解码器中,有定义必须有1个字节用于解码区分的特征标识.这个标识放在包内的什么特定位置目前由于没有接口机制所以是固定的
 * 所以无法在ProtocolSort类型中获取解码特征标识.
 * 工作流程:
 * 在你登记协议对应的编码解码和协议key值时.
 * ZMDemuxingProtocolCodecFactory会对应你自定义的编码与解码器中给于固定 字节标识
 * 本类在编码解码的处理时,需要加入处理机制
 *
 */
public class ZMDemuxingProtocolCodecFactory extends DemuxingProtocolCodecFactory {

    public ZMDemuxingProtocolCodecFactory(ProtocolRegist protocolRegist) {
        ZMMessageEncoder messageEncoder = new ZMMessageEncoder(protocolRegist);
        ZMMessageDecoder messageDecoder = new ZMMessageDecoder(protocolRegist);
        addMessageDecoder(messageDecoder);
        // Keyed by IProtocolSort, so MINA routes any message implementing that interface to this
        // encoder.
        addMessageEncoder(IProtocolSort.class, messageEncoder);
    }

}
