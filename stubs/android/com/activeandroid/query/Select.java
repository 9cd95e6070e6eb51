// Stand-in for the ActiveAndroid ORM (not served by any registry): new Select().from(X.class)... reads rows as models.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {
    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
