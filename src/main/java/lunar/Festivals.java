/*
 * Holds one day's distinct festival names in a HashSet, so repeats are dropped. getFestivals
 * returns that same set, and toString joins the names without separators in unspecified order.
 */
package lunar;

import java.util.HashSet;
import java.util.Set;

public class Festivals {
    private Set<String> festivals;

    Festivals() {
        festivals=new HashSet<>();
    }

    void add(String festival) {
        festivals.add(festival);
    }

    public Set<String> getFestivals() {
        return festivals;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        for (String f : festivals) {
            s.append(f);
        }
        return "Festivals{" +
                s +
                '}';
    }
}
