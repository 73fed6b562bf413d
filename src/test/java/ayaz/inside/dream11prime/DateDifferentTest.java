package ayaz.inside.dream11prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ayaz.inside.dream11prime.Helper_package.DateDifferent;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class DateDifferentTest {

    @Test
    public void timeLeftUntilAMatch() {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String ahead = LocalDateTime.now().plusDays(2).plusHours(3).plusMinutes(4).plusSeconds(10).format(format);
        String left = DateDifferent.getDiffernce(ahead);
        assertTrue(left, left.matches("2d 03h 04m (09|10)s"));
        assertEquals("", DateDifferent.getDiffernce(LocalDateTime.now().minusSeconds(5).format(format)));
        assertEquals("", DateDifferent.getDiffernce("2030-01-02"));
        assertEquals("", DateDifferent.getDiffernce("not a date"));
    }
}
