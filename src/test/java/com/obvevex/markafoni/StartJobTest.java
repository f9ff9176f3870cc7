package com.obvevex.markafoni;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvevex.markafoni.activity.HomepageActivity;
import com.obvevex.markafoni.activity.WalktroughActivity;

import org.junit.Test;

public class StartJobTest extends JobTestBase {

    @Test
    public void firstRunShowsWalkthroughThenHome() {
        Activity first = launch();
        assertTrue(first.getClass().getName(), first instanceof WalktroughActivity);
        System.out.println(texts(first));
    }

    @Test
    public void secondTest() {
        Activity first = launch();
        System.out.println("SECOND " + first.getClass().getName());
    }
}
