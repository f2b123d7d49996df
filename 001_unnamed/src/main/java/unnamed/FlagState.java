/*
 * Holds seven independent boolean flags. Each flag has a setter that can only set it to true and a
 * matching getter, so no method here ever clears a flag; only a direct write to the public field
 * can.
 */
package unnamed;

public class FlagState {

    /**
     * Every flag starts false by Java's default, so each getter on a new instance returns false.
     */
    public boolean hidden;

    public boolean dirty;

    public boolean inited;

    public boolean fullscreen;

    public boolean enabled;

    public boolean locked;

    public boolean visible;

    public void setHidden() {
        this.hidden = true;
    }

    public void setDirty() {
        this.dirty = true;
    }

    public void setInited() {
        this.inited = true;
    }

    public void setFullscreen() {
        this.fullscreen = true;
    }

    public void setEnabled() {
        this.enabled = true;
    }

    public void setLocked() {
        this.locked = true;
    }

    public void setVisible() {
        this.visible = true;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public boolean isInited() {
        return this.inited;
    }

    public boolean isFullscreen() {
        return this.fullscreen;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
