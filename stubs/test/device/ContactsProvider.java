// Device stand-in: the phone's contacts, a few people whose custom ringtone can be set.
package device;

public class ContactsProvider extends TableProvider {

    public ContactsProvider() {
        super("contacts",
                "CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, custom_ringtone TEXT)",
                "INSERT INTO contacts (display_name) VALUES ('Ana'), ('Marko'), ('Jelena')");
    }
}
