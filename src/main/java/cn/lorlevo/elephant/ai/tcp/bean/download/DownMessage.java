package cn.lorlevo.elephant.ai.tcp.bean.download;

/**
 * 下行通用实体
 */
public class DownMessage {
}
