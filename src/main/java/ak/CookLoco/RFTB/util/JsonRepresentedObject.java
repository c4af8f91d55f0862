package ak.CookLoco.RFTB.util;

import java.io.IOException;

import net.minecraft.util.com.google.gson.stream.JsonWriter;

/**
 * Interface for objects that can write themselves as JSON.
 */
interface JsonRepresentedObject {
    /**
     * Writes the implementing object to the given JsonWriter.
     * 
     * @param writer
     * @throws IOException
     */
    void writeJson(JsonWriter writer) throws IOException;
}
