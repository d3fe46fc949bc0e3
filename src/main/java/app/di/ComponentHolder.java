/*
 * Holds one SwitchingProvider in a final field and does nothing else.
 */
package app.di;

public final class ComponentHolder
{
    public final SwitchingProvider provider;

    public ComponentHolder(SwitchingProvider provider) {
        this.provider = provider;
    }
}
