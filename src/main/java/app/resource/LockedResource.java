/*
 * Wraps a Resource so that a recycle request made while it is locked is held back until unlock.
 * Wrappers come from a shared static pool. obtain resets both flags and locks the wrapper. recycle
 * passes through to the wrapped resource, and returns the wrapper to the pool, only once it is
 * unlocked. unlock finishes a recycle that was asked for earlier.
 */
package app.resource;

public final class LockedResource<Z> implements Resource<Z>, pooling.ObjectPools.Poolable {
	public static final pools.Pool<LockedResource<?>> pool;
	public Resource<Z> resource;
	public boolean isLocked;
	public boolean isRecycled;
	public final pooling.StateVerifier stateVerifier = new pooling.StateVerifier.DefaultStateVerifier();

	@Override
	public int getSize() {
		return this.resource.getSize();
	}

	static {
		pool = pooling.ObjectPools.newPool(20, new pooling.ObjectPools.Factory() {
			@Override
			public Object create() {
				return new LockedResource();
			}
		});
	}

	/**
	 * Pooled instances keep old flag values, so both flags are reset here before the new resource
	 * is attached.
	 */
	public static <Z> LockedResource<Z> obtain(Resource<Z> resource) {
		LockedResource<Z> lockedResource = (LockedResource<Z>) pool.acquire();
		com.bumptech.glide.util.Preconditions.checkNotNull(lockedResource);
		lockedResource.isRecycled = false;
		lockedResource.isLocked = true;
		lockedResource.resource = resource;
		return lockedResource;
	}
	@Override
	public Class<Z> getResourceClass() {
		return this.resource.getResourceClass();
	}
	@Override
	public pooling.StateVerifier getVerifier() {
		return this.stateVerifier;
	}

	@Override
	public synchronized void recycle() {
		stateVerifier.verify();
		isRecycled = true;
		// While locked, only isRecycled is set; unlock calls back here later to finish the work.
		if (!isLocked) {
			resource.recycle();
			resource = null;
			pool.release(this);
		}
	}
	public synchronized void unlock() {
		this.stateVerifier.verify();
		if (!this.isLocked) {
			throw new IllegalStateException("Already unlocked");
		} else {
			this.isLocked = false;
			if (this.isRecycled) {
				this.recycle();
			}
		}
	}


	@Override
	public Z get() {
		return this.resource.get();
	}
}
