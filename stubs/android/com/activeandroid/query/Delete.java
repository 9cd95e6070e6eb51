// Stand-in for the ActiveAndroid ORM (not served by any registry): new Delete().from(X.class)[.where(..)].execute() deletes rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Delete {
    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
