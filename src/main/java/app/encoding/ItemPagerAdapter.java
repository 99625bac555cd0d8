/*
 * ViewPager2 adapter that makes a new PageFragment for each requested position, handing it the
 * owning PagerHost and that position.
 */
package app.encoding;

public final class ItemPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    public final PagerHost owner;

    public ItemPagerAdapter(PagerHost owner) {
        super(owner);
        this.owner = owner;

    }

    @Override
    public final Object createFragment(int i) {
        return new PageFragment(owner, i);
    }
}
