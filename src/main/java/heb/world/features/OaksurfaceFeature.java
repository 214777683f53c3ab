/*
 * Places a saved structure template at random surface spots inside a 16-by-16 area, and only in
 * the level whose key is Level.f_46428_. The one shared instance loads the template on first use
 * and keeps it for later calls. Each call rolls a chance, picks a random number of columns, checks
 * each column's top block against base_blocks, and places the template there. It returns whether
 * any placement succeeded.
 */
package heb.world.features;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class OaksurfaceFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * CONFIGURED_FEATURE reads this field during class initialization, so it must stay declared
	 * above it or it would see null.
	 */
	public static final OaksurfaceFeature FEATURE = (OaksurfaceFeature) new OaksurfaceFeature().setRegistryName("heb:oaksurface");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Set.of throws at class load if an id is listed twice; these ids carry no namespace, so each
	 * uses the default one.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("forest"), new ResourceLocation("wooded_hills"), new ResourceLocation("sunflower_plains"), new ResourceLocation("flower_forest"));
	private final List<Block> base_blocks = List.of(Blocks.f_50440_);
	/**
	 * Shared by every call on the single instance; while the lookup returns null it stays null and
	 * the lookup is retried on the next call.
	 */
	private StructureTemplate template = null;

	public OaksurfaceFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "plains9x15_oaktree"));
		if (template == null)
			return (false);
		// 10% chance
		if (context.m_159776_().nextInt(1000000) + 1 <= 100000) {
			boolean anyPlaced = false;
			// From 1 to 10 attempts.
			int count = context.m_159776_().nextInt(10) + 1;
			for (int a = 0; a < count; a++) {
				// nextInt(16) adds 0 to 15 to the origin's x and z, so every attempt stays in the
				// square that starts at the origin.
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// The heightmap gives the first height above the top block, so one less reads that
				// top block itself.
				y = y - 1;
				if (this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// The origin moves 4 blocks toward negative x and z and one block up, so the
					// template starts above the checked block, not inside it.
					BlockPos spawnTo = new BlockPos(x - 4, y + 1, z - 4);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2)) {
						anyPlaced = true;
					}
				}
			}
			// False both when no column had a matching top block and when every placement call
			// returned false.
			return anyPlaced;
		}
		return false;
	}
}
