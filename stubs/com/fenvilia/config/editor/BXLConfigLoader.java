// Stand-in for com.fenvilia.config.editor.BXLConfigLoader, the printer SDK's editor of its JavaPOS
// device list, missing from the tree. Written from its callers: ReceiptViewFD (openFile, or newFile
// when that fails; getEntries, removeEntry, addEntry, saveFile) and POSPrinterBaseService (looks a
// logical name up on open). The list is kept in the app's files directory; the file's name and JSON
// layout are this stand-in's own (the code does not determine them): "bxl_jpos.json", an array of
// {"logicalName", "deviceCategory", "productName", "deviceBus", "address"}. The code does not fix the
// meaning of the category and bus numbers either (ReceiptViewFD registers its Bluetooth printer with
// category 2 and bus 0); they are stored as given.
package com.fenvilia.config.editor;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jpos.config.JposEntry;
import jpos.config.simple.SimpleEntry;

/**
 * Reads, edits and writes the list of configured JavaPOS devices.
 */
public class BXLConfigLoader {

    static final String FILE_NAME = "bxl_jpos.json";

    private static final String DEVICE_BUS_PROP_NAME = "deviceBus";
    private static final String ADDRESS_PROP_NAME = "address";

    private final File file;
    private List<JposEntry> entries;

    public BXLConfigLoader(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * Read the device list from the file.
     * @throws IOException when the file is absent or can not be read
     */
    public void openFile() throws IOException {
        byte[] content;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            content = out.toByteArray();
        }
        List<JposEntry> read = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(new String(content, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                read.add(newEntry(o.getString(JposEntry.LOGICAL_NAME_PROP_NAME),
                        o.getInt(JposEntry.DEVICE_CATEGORY_PROP_NAME),
                        o.getString(JposEntry.PRODUCT_NAME_PROP_NAME),
                        o.getInt(DEVICE_BUS_PROP_NAME),
                        o.getString(ADDRESS_PROP_NAME)));
            }
        } catch (JSONException e) {
            throw new IOException(file + " is not a device list", e);
        }
        entries = read;
    }

    /**
     * Start a new, empty device list; saveFile writes it.
     */
    public void newFile() {
        entries = new ArrayList<>();
    }

    /**
     * @return a copy of the device list
     */
    public List<JposEntry> getEntries() {
        return new ArrayList<>(entries);
    }

    /**
     * Add a device, replacing one of the same logical name.
     */
    public void addEntry(String logicalName, int deviceCategory, String productName, int deviceBus, String address) {
        removeEntry(logicalName);
        entries.add(newEntry(logicalName, deviceCategory, productName, deviceBus, address));
    }

    /**
     * Remove the device of this logical name, if listed.
     */
    public void removeEntry(String logicalName) {
        Iterator<JposEntry> it = entries.iterator();
        while (it.hasNext()) {
            if (it.next().getLogicalName().equals(logicalName)) {
                it.remove();
            }
        }
    }

    /**
     * Write the device list to the file.
     */
    public void saveFile() throws IOException {
        JSONArray array = new JSONArray();
        try {
            for (JposEntry entry : entries) {
                JSONObject o = new JSONObject();
                o.put(JposEntry.LOGICAL_NAME_PROP_NAME, entry.getLogicalName());
                o.put(JposEntry.DEVICE_CATEGORY_PROP_NAME, entry.getPropertyValue(JposEntry.DEVICE_CATEGORY_PROP_NAME));
                o.put(JposEntry.PRODUCT_NAME_PROP_NAME, entry.getPropertyValue(JposEntry.PRODUCT_NAME_PROP_NAME));
                o.put(DEVICE_BUS_PROP_NAME, entry.getPropertyValue(DEVICE_BUS_PROP_NAME));
                o.put(ADDRESS_PROP_NAME, entry.getPropertyValue(ADDRESS_PROP_NAME));
                array.put(o);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(array.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JposEntry newEntry(String logicalName, int deviceCategory, String productName, int deviceBus, String address) {
        JposEntry entry = new SimpleEntry(logicalName, null);
        entry.addProperty(JposEntry.DEVICE_CATEGORY_PROP_NAME, deviceCategory);
        entry.addProperty(JposEntry.PRODUCT_NAME_PROP_NAME, productName);
        entry.addProperty(DEVICE_BUS_PROP_NAME, deviceBus);
        entry.addProperty(ADDRESS_PROP_NAME, address);
        return entry;
    }
}
