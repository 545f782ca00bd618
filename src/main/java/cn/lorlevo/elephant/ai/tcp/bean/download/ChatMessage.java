package cn.lorlevo.elephant.ai.tcp.bean.download;

/**
 * One message of an offline batch: the same fields as the body of a live chat message.
 */
public class ChatMessage extends ChatDownBody {
}
