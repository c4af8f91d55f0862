package ak.CookLoco.RFTB.util;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_7_R4.ChatSerializer;
import net.minecraft.server.v1_7_R4.PacketPlayOutChat;
import net.minecraft.util.com.google.gson.stream.JsonWriter;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * A chat line of parts, each with its own colour, styles and tooltip, sent as JSON chat.
 * color, style and tooltip apply to the latest part; then starts a new one.
 */
public class FancyMessage implements JsonRepresentedObject {

	private List<MessagePart> parts = new ArrayList<MessagePart>();

	public FancyMessage(String text) {
		parts.add(new MessagePart(text));
	}

	public FancyMessage color(ChatColor color) {
		latest().color = color;
		return this;
	}

	public FancyMessage style(ChatColor... styles) {
		for (ChatColor style : styles) latest().styles.add(style);
		return this;
	}

	/**
	 * Text shown while the mouse is over the latest part.
	 */
	public FancyMessage tooltip(String text) {
		latest().tooltip = text;
		return this;
	}

	public FancyMessage then(String text) {
		parts.add(new MessagePart(text));
		return this;
	}

	/**
	 * Sends the message to each player as one JSON chat packet.
	 */
	public void send(List<Player> players) {
		String json = toJSONString();
		for (Player pl : players) {
			((CraftPlayer) pl).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(ChatSerializer.a(json)));
		}
	}

	/**
	 * One part is written alone; more become the "extra" of an empty text.
	 */
	@Override
	public void writeJson(JsonWriter writer) throws IOException {
		if (parts.size() == 1) {
			latest().writeJson(writer);
			return;
		}
		writer.beginObject().name("text").value("").name("extra").beginArray();
		for (MessagePart part : parts) part.writeJson(writer);
		writer.endArray().endObject();
	}

	private String toJSONString() {
		StringWriter string = new StringWriter();
		JsonWriter writer = new JsonWriter(string);
		try {
			writeJson(writer);
			writer.close();
		} catch (IOException e) {
			throw new RuntimeException("invalid message", e);
		}
		return string.toString();
	}

	private MessagePart latest() {
		return parts.get(parts.size() - 1);
	}

	/**
	 * The JSON name of a style.
	 */
	private static String styleName(ChatColor style) {
		switch (style) {
		case BOLD: return "bold";
		case ITALIC: return "italic";
		case UNDERLINE: return "underlined";
		case STRIKETHROUGH: return "strikethrough";
		case MAGIC: return "obfuscated";
		default: return null;
		}
	}

	static class MessagePart implements JsonRepresentedObject {

		ChatColor color = null;
		List<ChatColor> styles = new ArrayList<ChatColor>();
		String text;
		String tooltip = null;

		MessagePart(String text) {
			this.text = text;
		}

		@Override
		public void writeJson(JsonWriter writer) throws IOException {
			writer.beginObject().name("text").value(text);
			if (color != null) writer.name("color").value(color.name().toLowerCase());
			for (ChatColor style : styles) writer.name(styleName(style)).value(true);
			if (tooltip != null) {
				writer.name("hoverEvent").beginObject().name("action").value("show_text").name("value").value(tooltip).endObject();
			}
			writer.endObject();
		}
	}
}
